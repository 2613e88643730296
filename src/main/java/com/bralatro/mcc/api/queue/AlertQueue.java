/*
 * Keeps one process-wide table of alert events, keyed by the uid of each event's start data
 * collection and stored as a serialized object in a private app file. getInstance creates the
 * instance on first use and loads the table from that file. add stores a copy of an event only
 * while collection is allowed and fewer than 2000 alerts are held. saveQueue writes the table
 * back, or deletes the file once the table is empty.
 */
package com.bralatro.mcc.api.queue;

import android.content.Context;

import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;

import java.util.Hashtable;

import telephony.MetricellTelephonyManager;

public class AlertQueue {
	private static AlertQueue instance;
	/**
	 * Name of the private file that loadQueue reads and saveQueue writes or deletes.
	 */
	private static String alertQueueFilename = "alert_queue.ser";

	/**
	 * Maps start-data uid to a copy of the AlertEvent; adding an event whose uid is already
	 * present replaces the earlier entry.
	 */
	private Hashtable alerts;

	protected AlertQueue() {
		alerts = new Hashtable();
	}

	public static String getEventQueueFilename() {
		return alertQueueFilename;
	}

	/**
	 * @return instance of this
	 */
	public final static synchronized AlertQueue getInstance(Context context) {
		// If no instance, create one
		if (instance == null) {
			instance = new AlertQueue();
			// Loading happens only when the instance is first created, so later calls return the
			// same table and their Context is not used.
			instance.loadQueue(context);
		}

		return instance;
	}

	/**
	 * @param alertEvent
	 *            the alert event to add
	 */
	public synchronized boolean add(Context context, AlertEvent alertEvent) {
		MetricellTelephonyManager manager = MetricellTelephonyManager
				.getInstance(context);

		// check if collection is allowed
		if (!manager.isCollectionAllowed()) {
			BralatroLogger
					.getInstance()
					.log(AlertQueue.class.getName(),
							"Collection is not allowed in the current SIM/settings configuration. Not adding"
									+ " a new alert event to the queue.");
			return false;
		}

		BralatroLogger.getInstance().log(AlertQueue.class.getName(),
				"Adding a new alert event to the queue.");

		// The limit is checked before insertion, so at most 2000 entries are held; at 2000 the
		// event is logged and rejected.
		if (alerts.size() < 2000) {
			try {
				DataCollection startData = alertEvent.getStartDataCollection();
				String uid = startData.getUid();
				alerts.put(uid, new AlertEvent(alertEvent));
				BralatroTools.log(getClass().getName(),
						"Added alert event " + uid + " to the alert queue.");
			} catch (Exception e) {
				// Any failure reading the start data or copying the event returns false and leaves
				// the table unchanged.
				BralatroTools.logException(AlertQueue.class.getName(), e);
				return false;
			}
			// Returns true only when the event was stored.
			return true;
		} else {
			BralatroTools.log(AlertQueue.class.getName(), "Alert queue full!");
			return false;
		}
	}

	public synchronized boolean isEmpty() {
		return alerts.isEmpty();
	}

	/**
	 * load the queue from the given context
	 */
	public synchronized void loadQueue(Context context) {
		Hashtable loaded = new Hashtable();

		try {
			if (FileTools.privateFileExists(context, getEventQueueFilename())) {
				Object storedQueue = FileTools.loadObjectFromPrivateFile(context,
						getEventQueueFilename());

				if (storedQueue == null) {
					loaded = new Hashtable();
				} else {
					loaded = (Hashtable) storedQueue;
				}
			} else {
				loaded = new Hashtable();
			}
		} catch (ClassCastException e) {
			loaded = new Hashtable();
		} catch (Exception e) {
			BralatroTools.logException(AlertQueue.class.getName(), e);
			loaded = new Hashtable();
		}

		// The loaded table replaces the in-memory one outright; a missing file, a null object or a
		// non-Hashtable object all give an empty queue.
		alerts = loaded;
	}

	/**
	 * save the event queue to the given context
	 */
	public synchronized void saveQueue(Context context) {
		// An empty queue removes the file instead of writing an empty table, so the next load
		// finds no file.
		if (isEmpty()) {
			FileTools.deletePrivateFile(context, getEventQueueFilename());
		} else {
			try {
				FileTools.saveObjectToPrivateFile(context,
						getEventQueueFilename(), alerts, true);
			} catch (Exception e) {
				BralatroTools.logException(AlertQueue.class.getName(), e);
			}
		}
	}
}
