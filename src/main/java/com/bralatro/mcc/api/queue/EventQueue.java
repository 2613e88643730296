/*
 * Buffers measurement events before upload in one process-wide Hashtable keyed by uid and
 * persisted to a private file. Each value is either a JSON string or an AvroEvent, chosen when the
 * event is added by the static useAvro flag, which every getInstance call refreshes from
 * MccServiceSettings.isBigData(). On first creation, a legacy file of DataCollection objects is
 * converted to JSON before the queue file is loaded. Payloads come from toJsonEventQueueString,
 * which returns sorted JSON with the uids it included, or from toAvroEventsStream, which records
 * the sent uids for clearLastSentItemsFromQueue. Each builder deletes entries of the other format.
 */
package com.bralatro.mcc.api.queue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.io.LittleEndianDataOutputStream;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.avroevent.AvroEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumWriter;
import org.json.JSONObject;

import telephony.MetricellTelephonyManager;

/**
 * class used to form a queue of recorded events
 */
public class EventQueue {
	private static EventQueue instance;
	private static String jsonQueueFilename = "json_event_queue.ser";
	private static String legacyQueueFilename = "event_queue.ser";
	/**
	 * Static and rewritten by every getInstance call, so a change in the setting alters the format
	 * of events added afterwards while stored entries keep their format.
	 */
	private static boolean useAvro = true;

	private Hashtable events;
	/**
	 * Uids written by the latest toAvroEventsStream call; it clears this list when it starts, and
	 * clearLastSentItemsFromQueue consumes it.
	 */
	private ArrayList lastSentUids = new ArrayList();

	protected EventQueue() {
		events = new Hashtable();
	}

	private static String getJsonQueueFilename() {
		return jsonQueueFilename;
	}

	private static String getLegacyQueueFilename() {
		return legacyQueueFilename;
	}

	public static synchronized EventQueue getInstance(Context context) {
		useAvro = MccServiceSettings.isBigData();
		// If no instance, create one
		if (instance == null) {
			instance = new EventQueue();
			// Conversion runs before loading so that events moved into the JSON queue file are
			// picked up by loadQueue in the same call.
			instance.convertLegacyEvents(context);
			instance.loadQueue(context);
		}

		return instance;
	}

	private synchronized void convertLegacyEvents(Context context) {
		try {
			Hashtable legEvents = new Hashtable();
			Hashtable jEvents = new Hashtable();

			try {
				if (!FileTools
						.privateFileExists(context, getLegacyQueueFilename())) {
					return;
				}

				BralatroTools.log(getClass().getName(),
						"Converting legacy events to JSON ...");

				Object storedQueue = FileTools.loadObjectFromPrivateFile(context,
						getLegacyQueueFilename());

				if (storedQueue == null) {
					legEvents = new Hashtable();
				} else {
					legEvents = (Hashtable) storedQueue;
				}
			} catch (ClassCastException e) {
				legEvents = new Hashtable();
			} catch (Exception e) {
				BralatroTools.logException(getClass().getName(), e);
				legEvents = new Hashtable();
			}

			// Remove the old legacy queue
			FileTools.deletePrivateFile(context, getLegacyQueueFilename());

			// The legacy file has already been deleted whether or not reading succeeded, so an
			// unreadable legacy queue is dropped rather than read again on a later start.
			if (legEvents.size() > 0) {
				try {
					Iterator it = legEvents.keySet().iterator();

					while (it.hasNext()) {
						String uid = (String) it.next();
						DataCollection data = (DataCollection) legEvents
								.get(uid);
						String jsonString = data.toJsonString();
						jEvents.put(uid, jsonString);
					}

					// The converted table is saved under the JSON queue file name; if converting
					// any single entry throws, this save is skipped and none of the legacy events
					// are kept.
					FileTools.saveObjectToPrivateFile(context,
							getJsonQueueFilename(), jEvents, true);

					BralatroTools.log(getClass().getName(),
							"Converted " + jEvents.size()
									+ " legacy events to JSON");
				} catch (Exception e) {
					BralatroTools.logException(getClass().getName(), e);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Load the json event queue
	 */
	private synchronized void loadQueue(Context context) {
		Hashtable loaded = new Hashtable();

		try {
			if (FileTools.privateFileExists(context, getJsonQueueFilename())) {
				Object storedQueue = FileTools.loadObjectFromPrivateFile(context,
						getJsonQueueFilename());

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
			BralatroTools.logException(EventQueue.class.getName(), e);
			loaded = new Hashtable();
		}

		// Replaces the in-memory table entirely; a missing file, a null object or a non-Hashtable
		// object gives an empty queue, and other errors are logged first.
		events = loaded;
	}

	/**
	 * add an alert event
	 * 
	 * @param context
	 * @param alertData
	 * @return true if the event was added
	 */
	public synchronized boolean add(Context context, AlertEvent alertData) {
		// Roaming is checked first; if the check itself throws, the alert is rejected as well.
		try {
			if (MccServiceSettings.isUserRoaming(context)) {
				BralatroTools
						.log(getClass().getName(),
								"Device is roaming internationally. Not adding event");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// The limit counts stored entries, and one alert adds one or two of them.
		if (events.size() < 2000) {
			MetricellTelephonyManager manager = MetricellTelephonyManager
					.getInstance(context);

			// check if collection is allowed
			if (!manager.isCollectionAllowed()) {
				BralatroLogger
						.getInstance()
						.log(EventQueue.class.getName(),
								"Collection is not allowed in the current SIM/settings configuration. Not adding a new alert event to the queue.");
				return false;
			}

			BralatroLogger.getInstance().log(EventQueue.class.getName(),
					"Adding a new alert event to the queue.");

			// ae report has two data collections
			DataCollection start_data = alertData.getStartDataCollection();
			DataCollection end_data = alertData.getEndDataCollection();
			// A call setup failure stores only the end collection; every other alert, including
			// one with no call type, stores both the start and end collections.
			if (end_data.getString("json_call_type") != null && end_data.getString("json_call_type").equals("call_setup_fail")) {
				String uid = end_data.getUid();
				if (useAvro) {
					AvroEvent avroEvent = end_data
							.toAvroEvent(context);
					// Putting a uid that is already present replaces the earlier entry, here and
					// in the other puts.
					events.put(uid, avroEvent);
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_end AvroEvent report " + uid
									+ " to the AvroEvent queue.");

				} else {

					events.put(uid, end_data.toJsonString());
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_end JSON event report " + uid
									+ " to the event queue.");
				}
				BralatroTools.log(EventQueue.class.getName(),
						"endDataCollection: " + end_data.toJsonString(true));

				// Save the data for logging (if debug mode enabled)
				if (MccServiceSettings.DEBUG_MODE_ENABLED && context != null) {
					logDataCollection(context, end_data);
				}
			} else {
				String uid = start_data.getUid();
				if (useAvro) {
					AvroEvent avroEvent = start_data
							.toAvroEvent(context);
					events.put(uid, avroEvent);
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_start AvroEvent report " + uid
									+ " to the AvroEvent queue.");

				} else {

					events.put(uid, start_data.toJsonString());
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_start JSON event report " + uid
									+ " to the event queue.");
				}

				// The end collection has its own uid, so start and end are queued as two separate
				// events.
				uid = end_data.getUid();
				if (useAvro) {
					AvroEvent avroEvent = end_data
							.toAvroEvent(context);
					events.put(uid, avroEvent);
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_end AvroEvent report " + uid
									+ " to the AvroEvent queue.");

				} else {

					events.put(uid, end_data.toJsonString());
					BralatroTools.log(EventQueue.class.getName(),
							"Added alert_end JSON event report " + uid
									+ " to the event queue.");
				}
				BralatroTools.log(EventQueue.class.getName(),
						"endDataCollection: " + end_data.toJsonString(true));

				// Save the data for logging (if debug mode enabled)
				if (MccServiceSettings.DEBUG_MODE_ENABLED && context != null) {
					// Debug logging writes one file per stored collection, each on its own
					// background thread.
					logDataCollection(context, start_data);
					logDataCollection(context, end_data);
				}
			}

			return true;
		} else {
			BralatroTools.log(EventQueue.class.getName(), "Event queue full!");
			return false;
		}
	}

	/**
	 * Add an event to the queue
	 * 
	 * @param data
	 *            the data collection to add
	 */
	public synchronized boolean add(Context context, @NonNull DataCollection data) {
		try {
			if (MccServiceSettings.isUserRoaming(context)) {
				BralatroTools
						.log(getClass().getName(),
								"Device is roaming internationally. Not adding to queue");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		BralatroLogger.getInstance().log(EventQueue.class.getName(),
				"Avro events size pre-Adding: " + events.size());

		// Checks run in the same order as in the alert variant: roaming, then capacity, then
		// collection permission; a rejected event returns false and leaves the queue unchanged.
		if (events.size() < 2000) {
			MetricellTelephonyManager manager = MetricellTelephonyManager
					.getInstance(context);

			// check if collection is allowed
			if (!manager.isCollectionAllowed()) {
				BralatroLogger
						.getInstance()
						.log(EventQueue.class.getName(),
								"Collection is not allowed in the current SIM/settings configuration. Not adding a new event to the queue.");
				return false;
			}

			BralatroLogger.getInstance().log(EventQueue.class.getName(),
					"Adding a new event to the queue.");

			String uid = data.getUid();
			if (useAvro) {
				AvroEvent avroEvent = data.toAvroEvent(context);
				events.put(uid, avroEvent);
				BralatroTools.log(EventQueue.class.getName(),
						"Added avro event report " + uid
								+ " to the event queue.");

			} else {

				events.put(uid, data.toJsonString());
				BralatroTools.log(EventQueue.class.getName(),
						"Added event report " + uid + " to the event queue.");
			}

			// Save the data for logging (if debug mode enabled)
			if (MccServiceSettings.DEBUG_MODE_ENABLED && context != null) {
				logDataCollection(context, data);
			}

			return true;
		} else {
			BralatroTools.log(EventQueue.class.getName(), "Event queue full!");
			return false;
		}
	}

	/**
	 * Figure out which file directory to save the file to, then if the number
	 * of files is over the set limit delete some files.
	 * 
	 * @param context
	 * @param dataCollection
	 */

	public void logDataCollection(final Context context,
			final DataCollection dataCollection) {
		// The file is written on a separate thread, so the caller, which may hold the queue lock,
		// does not wait for storage; this method itself is not synchronized.
		Thread t = new Thread() {
			public void run() {
				try {
					String eventType = dataCollection.getString("json_event_type");
					if (eventType == null) {
						eventType = "unknown";
					}

					String subType = "";
					String fileName = "";
					// Only these four event types have a subtype key; any other type, including
					// "unknown", leaves subType empty.
					if (eventType.equals("auto")) {
						subType = dataCollection.getString("json_auto_event_type");
					} else if (eventType.equals("call")) {
						subType = dataCollection.getString("json_call_type");
					} else if (eventType.equals("marked")) {
						subType = dataCollection.getString(
								"json_marked_event_type");
					} else if (eventType.equals("network_change")) {
						subType = dataCollection.getString(
								"json_network_change_type");
					}

					// Check if there is the target directory and if there are
					// too many files
					String path = "MCC/events/" + eventType;
					int filesInDirectory = SdCardTools.filesInDirectory(path);

					// The count is taken before the new file is saved; with 503 files present the
					// 3 oldest are deleted, leaving 500 before the save adds one. Each deleted
					// path is passed to registerFile.
					if (filesInDirectory > 500) {
						int filesToRemove = filesInDirectory - 500;
						for (int removed = 0; removed < filesToRemove; removed++) {
							// delete the oldest file in the directory
							String deletedFilename = SdCardTools
									.deleteOldestFileInDirectory(path);
							SdCardTools.registerFile(context, deletedFilename);
						}

					}

					// Save the file in the appropriate place
					fileName = subType + "_"
							+ dataCollection.get("time_stamp") + ".json.txt";
					// A missing subtype would otherwise give a name starting "null_"; with
					// time_stamp 1700 the name becomes "1700.json.txt", while subtype
					// "call_setup_fail" would give "call_setup_fail_1700.json.txt".
					if (subType == null || subType.length() == 0) {
						fileName = dataCollection.get("time_stamp")
								+ ".json.txt";
					}

					String absolutePath = SdCardTools.savesBytesToFile(path,
							fileName, dataCollection.toJsonString(true)
									.getBytes());

					SdCardTools.registerFile(context, absolutePath);
				} catch (Exception e) {
					BralatroTools.logException(getClass().getName(), e);
				}
			}
		};
		t.start();
	}

	public synchronized void saveQueue(Context context) {
		// Deleting the file for an empty queue means loadQueue finds no file next time and starts
		// empty.
		if (isEmpty()) {
			FileTools.deletePrivateFile(context, getJsonQueueFilename());
		} else {
			try {
				FileTools.saveObjectToPrivateFile(context,
						getJsonQueueFilename(), events, true);
			} catch (Exception e) {
				BralatroTools.logException(EventQueue.class.getName(), e);
			}
		}
	}

	// removes the events with the given uids
	public synchronized void removeUids(ArrayList<String> uids) {
		// A uid that is not in the table is ignored by Hashtable.remove.
		for (int i = 0; i < uids.size(); i++) {
			String uid = uids.get(i);
			events.remove(uid);
		}
	}

	public synchronized boolean isEmpty() {
		return events.isEmpty();
	}

	/**
	 * Builds a JSON array of the stored string events in ascending utc_timestamp order, stopping
	 * after maxNumToInclude events when that is positive; zero or a negative value includes all of
	 * them. The returned object lists the included uids, which can be passed to removeUids once
	 * sent. An empty queue gives "[]" with no uids.
	 */
	public synchronized EventQueueString toJsonEventQueueString(
			int maxNumToInclude) {
		ArrayList orderedUids = new ArrayList();
		ArrayList orderedEventTimestamps = new ArrayList();

		// Figure out order of events
		Enumeration e = events.keys();

		while (e.hasMoreElements()) {
			String uid = (String) e.nextElement();

			if (events.get(uid) instanceof String) {
				String jsonEvent = (String) events.get(uid);

				JSONObject json;
				try {
					// An event whose text does not parse, or that lacks utc_timestamp, is skipped
					// silently: it stays in the queue but never appears in the output.
					json = new JSONObject(jsonEvent);
					long timestamp = json.getLong("utc_timestamp");

					// Figure out where to insert
					int insertPosition = orderedEventTimestamps.size();
					boolean placed = false;

					for (int place = 0; place < orderedEventTimestamps.size()
							&& !placed; place++) {
						long placeTimestamp = (Long) orderedEventTimestamps
								.get(place);
						if (placeTimestamp > timestamp) {
							insertPosition = place;
							placed = true;
						}
					}

					// Insert here
					orderedEventTimestamps.add(insertPosition,
							Long.valueOf(timestamp));
					orderedUids.add(insertPosition, uid);
				} catch (Exception ex) {

				}
			} else {
				// Avro entries are deleted from the queue here, so they are neither sent nor kept.
				events.remove(uid);
				BralatroTools.log(EventQueue.class.getSimpleName(),
						"Avro event in the JSON queue, removing " + uid);
			}
		}

		// Write the string in order
		EventQueueString toReturn = new EventQueueString("text/plain");

		int eventsAdded = 0;
		StringBuilder json = new StringBuilder();
		json.append('[');

		for (int pos = 0; pos < orderedUids.size(); pos++) {
			String uid = (String) orderedUids.get(pos);
			String event = (String) events.get(uid);

			if (event != null) {
				toReturn.addUid(uid);

				if ((eventsAdded) > 0) {
					json.append(',');
				}

				json.append(event);
				eventsAdded++;
			}

			// The limit is checked after each position, so exactly maxNumToInclude events are
			// written when enough exist.
			if (maxNumToInclude > 0 && eventsAdded >= maxNumToInclude) {
				break;
			}
		}

		json.append(']');
		toReturn.setString(json.toString());
		return toReturn;
	}

	/**
	 * Serializes the AvroEvent entries into one little-endian byte stream: a fixed integer header,
	 * then for each record a 4-byte length followed by its Avro binary encoding. Two records of 30
	 * and 40 bytes give 4 + (4 + 30) + (4 + 40) = 82 bytes, and an empty queue gives only the
	 * 4-byte header.
	 */
	public synchronized byte[] toAvroEventsStream(int maxNumToInclude) {
		// When more than maxNumToInclude entries are held, the surplus is deleted from the queue
		// before encoding, in Hashtable key order; with 2010 entries and a limit of 2000, ten are
		// removed and never sent.
		if (events.size() > maxNumToInclude) {
			// we have too many events, remove the surplus
			Enumeration eventIDs = events.keys();
			int numberToRemove = events.size() - maxNumToInclude;
			for (int count = 0; count < numberToRemove; count++) {
				Object eventID = eventIDs.nextElement();
				events.remove(eventID);
			}
		}

		// Cleared first so that lastSentUids names only the records in this stream.
		lastSentUids.clear();
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		LittleEndianDataOutputStream eventsOut = new LittleEndianDataOutputStream(
				os);

		AvroEvent avroEvent = null;
		DatumWriter writer = new SpecificDatumWriter<AvroEvent>();
		writer.setSchema(AvroEvent.getClassSchema());

		BinaryEncoder encoder = null;
		ByteArrayOutputStream outputStream = null;

		Enumeration eventsEnum = events.keys();

		try {
			// header value written before the records
			eventsOut.writeInt(1016);
			while (eventsEnum.hasMoreElements()) {
				String uid = (String) eventsEnum.nextElement();

				if (events.get(uid) instanceof AvroEvent) {

					avroEvent = (AvroEvent) events.get(uid);
					// Each record is encoded into its own buffer so that its byte length is known
					// before the record is written.
					outputStream = new ByteArrayOutputStream();
					EncoderFactory encoderFactory = new EncoderFactory();
					encoder = encoderFactory.directBinaryEncoder(outputStream,
							null);
					writer.write(avroEvent, encoder);
					encoder.flush();

					byte[] recordArray = outputStream.toByteArray();
					outputStream.close();
					// number of bytes in the record
					eventsOut.writeInt(recordArray.length);

					BralatroLogger.getInstance().log(
							this.getClass().getSimpleName(),
							"recordArray length: " + recordArray.length
									+ " uid: " + avroEvent.getUid());

					// the record
					eventsOut.write(recordArray);

					lastSentUids.add(String.valueOf(avroEvent.getUid()));
				} else {
					// JSON string entries are deleted from the queue here rather than encoded.
					events.remove(uid);
					BralatroTools.log(this.getClass().getSimpleName(),
							"JSON event in the Avro queue, removing " + uid);

				}
			}
			eventsOut.flush();

		} catch (IOException e) {
			// An IOException is only printed; the bytes written so far are still returned.
			e.printStackTrace();
		}

		return os.toByteArray();
	}

	public synchronized void clearLastSentItemsFromQueue() {

		// Call this only after the bytes from toAvroEventsStream have been sent; it removes
		// exactly that stream's uids and clears the list, so a second call removes nothing.
		removeUids(lastSentUids);
		lastSentUids.clear();
	}

	public synchronized int size() {
		return events.size();
	}
}
