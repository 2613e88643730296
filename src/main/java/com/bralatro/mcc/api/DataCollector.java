/*
 * Receives telephony and connectivity callbacks and forwards them to the optional alert and call
 * collectors, keeping just enough state to detect real changes. Call state callbacks drive a small
 * state machine over lastCallState that marks calls outgoing or incoming and records connect and
 * end times. Cell location callbacks compare cell id, LAC, MCC and MNC with the last values and,
 * when settings allow, queue and persist the snapshot as an event. Service state callbacks act
 * only when the mapped name changes. The callback methods are synchronized, so callbacks from
 * different threads run one at a time against this shared state.
 */
package com.bralatro.mcc.api;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

public class DataCollector
{
	private AlertCollector alertCollector = null;
	private CallCollector callCollector = null;

	private Context context;

	/**
	 * Starts at -1, which matches no call state, so the first callback only records the state
	 * without triggering a transition.
	 */
	private int lastCallState = -1;
	/**
	 * 0 means no connected call; callEndTime 0 likewise means the current call has not ended.
	 */
	private long callConnectTime = 0;
	private long callEndTime = 0;
	/**
	 * These start at -1 so the first snapshot counts as a cell change unless it reports -1 for all
	 * four.
	 */
	private int lastCellId = -1;
	private int lastLac = -1;
	private int lastNetworkMcc = -1;
	private int lastNetworkMnc = -1;

	/**
	 * With this start value a first in_service callback is not treated as a change.
	 */
	private String serviceState = "in_service";

	public static boolean deviceHasSamsungSignalStrengthBug = false;
	
	public DataCollector(final Context context)
	{
		this.context = context;
		BralatroTools.log(DataCollector.class.getName(), "Starting data collector ...");
	}
	
    public synchronized void callBackNetworkConnectivityChanged()
    {
        try
        {
            if (alertCollector != null)
            {
                alertCollector.networkConnectionStateChanged(context);
            }
        }
        catch (final Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    public synchronized void callbackCallStateChanged(int state, String incomingNumber)
    {
        try
        {
            long now = BralatroTools.currentTimeMillis();
            // IDLE straight to OFFHOOK, with no ringing in between, is taken as an outgoing call.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastCallState == TelephonyManager.CALL_STATE_IDLE)
            {
                callConnectTime = now;
                callEndTime = 0;

                if (callCollector != null)
                {
                    callCollector.setIsCurrentCallOutgoing(true);
                }
            }
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastCallState == TelephonyManager.CALL_STATE_RINGING)
            {
                // RINGING to OFFHOOK is an answered incoming call; its direction was already set
                // when ringing began.
                callConnectTime = now;
                callEndTime = 0;
            }
            else if (state == TelephonyManager.CALL_STATE_IDLE && lastCallState == TelephonyManager.CALL_STATE_OFFHOOK)
            {
                // The end time is set only once and only for a call that connected; an unanswered
                // incoming call (RINGING to IDLE) matches no branch.
                if (callEndTime == 0 && callConnectTime > 0)
                {
                    callEndTime = now;
                }
            }
            else if (state == TelephonyManager.CALL_STATE_RINGING && lastCallState == TelephonyManager.CALL_STATE_IDLE)
            {
                // A new incoming call clears the previous call's times; a null number becomes "-1"
                // only for the log line below.
                callEndTime = 0;
                callConnectTime = 0;
                if(incomingNumber==null) incomingNumber = "-1";

                if (callCollector != null)
                {
                    callCollector.setIsCurrentCallOutgoing(false);
                }
            }
            // Remember this state so the next callback can match one of the transitions above.
            lastCallState = state;
            BralatroTools.log(getClass().getName(), "onCallStateChanged: " + DataCollectorStrings.getCallStateString(state)
                    + " incomingNumber=" + incomingNumber);
            if (callCollector != null)
            {
                // The call collector gets every state change with a snapshot, including those that
                // match no transition above.
                DataCollection dc = DataSnapshotProvider.Companion.getInstance(context).getSnapshot(false);
                callCollector.callStateChanged(state, dc, null);
            }
        }
        catch (final Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    public synchronized void callbackCellLocationChanged()
	{
		try
		{
            DataSnapshotProvider provider = DataSnapshotProvider.Companion.getInstance(context);
            DataCollection dc = provider.getSnapshot(false);

			// Returning keeps the last values, so the next callback still compares against them.
			if (dc == null)
			{
                return;
            }

			int cellId = dc.getCid();
            int lac = dc.getLac();

			int networkMcc = dc.getNetworkMcc();
            int networkMnc = dc.getNetworkMnc();

            // Any one of the four differing counts, e.g. the same cell id under another LAC is
            // still a change.
            if (cellId != lastCellId || lac != lastLac || networkMcc != lastNetworkMcc || networkMnc != lastNetworkMnc)
            {
                lastCellId = cellId;
                lastLac = lac;
                lastNetworkMcc = networkMcc;
                lastNetworkMnc = networkMnc;

                try
                {
                    // Failures while queueing are ignored so the call collector below is still
                    // told of the change.
                    if (MccServiceSettings.getCollectCellChanges(context))
                    {
                        // record the snapshot as a cell change event
                        dc.setEventType(9, 23);

                        EventQueue eventQueue = com.bralatro.mcc.api.queue.EventQueue.getInstance(context);
                        eventQueue.add(context, dc);
                        // Saving right after adding persists the event before any later failure.
                        eventQueue.saveQueue(context);
                    }
                }
                catch (final Exception e1) {}

                if (callCollector != null)
                {
                    // Asks the provider again instead of passing dc, whose event type was just set
                    // for the queue.
                    DataCollection dcNew = provider.getSnapshot(false);
                    if (dcNew != null)
                    {
                        callCollector.cellChanged(dcNew);
                    }
                }
            }
		}
		catch (final Exception e)
		{
			BralatroTools.logException(DataCollector.class.getName(), e);
		}
	}

	public synchronized void callbackDataConnectionStateChanged(int state, int networkType)
	{
		try
		{
			if (alertCollector != null)
			{
				alertCollector.networkConnectionStateChanged(context);
			}
			
			BralatroTools.log(getClass().getName(), "onDataConnectionStateChanged: " + DataCollectorStrings.getDataConnectionStateString(state)
					+ " networkType:" + DataCollectorStrings.getNetworkTypeString(networkType));
		}
		catch (final Exception e)
		{
			BralatroTools.logException(DataCollector.class.getName(), e);
		}
	}

	public synchronized void callbackServiceStateChanged(ServiceState serviceState)
	{
		try
		{
			// Only states 0 to 3 have names in DataCollectorStrings; other values are dropped
			// before mapping.
			if (serviceState.getState() < 0 || serviceState.getState() > 3)
			{
				return;
			}
            
			final String newServiceState = DataCollectorStrings.getServiceStateString(serviceState.getState());
			
			// check for change
			if (!newServiceState.equalsIgnoreCase(this.serviceState))
			{
				BralatroTools.log(getClass().getName(), "service state changed: new " + newServiceState + " old: " + this.serviceState);
							
				this.serviceState = newServiceState;
				
				if (alertCollector != null)
				{
					this.alertCollector.serviceStateChanged(context, newServiceState);
				}

				if (this.callCollector != null)
				{
					DataCollection dcNew = DataSnapshotProvider.Companion.getInstance(context).getSnapshot(false);
					if (dcNew != null)
					{
						this.callCollector.serviceStateChanged(dcNew);
					}
				}
			}
		}
		catch (final Exception e)
		{
			BralatroTools.logException(DataCollector.class.getName(), e);
		}
	}

	/**
	 * Runs the synchronized cell check on demand, comparing the current snapshot with the last
	 * stored values.
	 */
	public void refreshCellLocation()
	{
		this.callbackCellLocationChanged();
	}

	public void setAlertCollector(AlertCollector alertCollector)
	{
		this.alertCollector = alertCollector;
	}
	
	public void setCallCollector(CallCollector callCollector)
	{
		this.callCollector = callCollector;
	}
}
