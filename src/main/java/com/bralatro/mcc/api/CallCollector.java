/*
 * Follows one phone call at a time from call-state changes: an off-hook edge opens an AlertEvent
 * of type 12, and an idle edge closes it and classifies the end from the end cause, signal
 * strength, cell ID and network types. callStateChanged drives onCallStarted and onCallEnded,
 * cellChanged can replace the open alert when a call leaves LTE, and serviceStateChanged can end
 * or reclassify the alert when service is lost. All paths share currentAlert, which
 * registerCallAlert hands to the listener and clears, either at once or after a delay posted on a
 * main-looper Handler. An optional ping sampler runs from call start to call end.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;

import java.util.Locale;

import telephony.MetricellTelephonyManager;

public class CallCollector
{
    /**
     * Last state passed to callStateChanged; only a change into OFFHOOK or IDLE triggers work, so
     * repeated reports of the same state do nothing.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Set when a call finishes; set to 0 when the end is classified and registered at once, and by
     * reset.
     */
    private long endTime = -1;
    /**
     * Off-hook time of the current call, used for dropped_call_duration; -1 until the first start
     * and 0 after reset.
     */
    private long callStartTime = -1;

    /**
     * Supplied by setIsCurrentCallOutgoing; only outgoing calls go through the short-call
     * setup-failure checks in finishCall.
     */
    private boolean outgoing = false;
    /**
     * Captured at call start; while true, cellChanged and serviceStateChanged leave the alert
     * alone and finishCall skips the modem error code step.
     */
    private boolean wifiCallActive = false;

    private Context context = null;
    /**
     * The call being tracked, open or finished but not yet registered; null means no call, and
     * onCallStarted opens a new alert only when it is null.
     */
    private AlertEvent currentAlert = null;

    private CallCollectorListener listener = null;
    /**
     * At most one sampler is kept: it is cancelled before a replacement is made and again when the
     * call ends.
     */
    private CallCollectorPingSampler pingSampler = null;

    public CallCollector(Context context)
    {
        this.context = context;
    }

    /**
     * registerCallAlert runs first so a finished alert still waiting for its delayed registration
     * is reported before a new one is opened; an alert that is still open afterwards makes this
     * start a no-op.
     */
    private void onCallStarted(DataCollection call)
    {
        try
        {
            callStartTime = BralatroTools.currentTimeMillis();
            wifiCallActive = call.getBoolean("is_wifi_calling_active");

            // Register any finished alert that is still pending
            registerCallAlert();

            if (currentAlert == null)
            {
                // Reset network_type when the cell location type is empty, GSM or unknown
                String type = call.getString("cell_location_type");
                if (type == null || type.length() == 0 || type.equalsIgnoreCase("gsm") || type.equalsIgnoreCase("unknown"))
                {
                    call.putString("network_type", "Unknown");
                }

                call.putString("json_call_type", "call_start");

                if (wifiCallActive)
                {
                    call.putBoolean("json_is_wifi_call", true);
                }
                else
                {
                    call.putBoolean("json_is_wifi_call", false);
                }

                // The incoming collection becomes the alert's start data, and the listener is told
                // with type 6.
                currentAlert = new AlertEvent(12, call);

                if (listener != null)
                {
                    listener.callEventStarted(currentAlert, 6);
                }

                // If enabled, start call MOS testing
                if (MccServiceSettings.getCallMosTestingEnabled(context))
                {
                    if (pingSampler != null)
                    {
                        pingSampler.cancel();
                    }

                    // Create new ping sampler
                    String lMosTestingUrl = MccServiceSettings.getCallMosTestingUrl(context);
                    long lMosTestingStartInterval = MccServiceSettings.getCallMosTestingStartDelay(context);
                    long lMosTestingSampleInterval = MccServiceSettings.getCallMosTestingSampleInterval(context);
                    long lMosTestingMaxPings = MccServiceSettings.getCallMosTestingSampleMaxPings(context);
                    long lMosTestingMaxTime = MccServiceSettings.getCallMosTestingSampleMaxTime(context);
                    long lMosTestingMaxDuration = MccServiceSettings.getCallMosTestingMaxDuration(context);
                    long lMosTestingInterval = MccServiceSettings.getCallMosTestingInterPingDelay(context);
                    
                    // The constructor takes the URL third and the inter-ping delay fourth, so
                    // arguments are not passed in the order they were read.
                    pingSampler = new CallCollectorPingSampler(context, 
                                                               lMosTestingStartInterval, 
                                                               lMosTestingSampleInterval, 
                                                               lMosTestingUrl, 
                                                               lMosTestingInterval, 
                                                               lMosTestingMaxPings, 
                                                               lMosTestingMaxTime, 
                                                               lMosTestingMaxDuration);
                    // The sampler reports to the same listener as this collector; a later
                    // setListener call does not reach a sampler already made.
                    pingSampler.setListener(listener);

                    pingSampler.start();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed, so currentAlert may already be set even though
            // the sampler was not started.
            e.printStackTrace();
            BralatroTools.logError(CallCollector.class.getName(), "" + e.getMessage());
        }
    }

    /**
     * The sampler is cancelled even when finishCall defers registration or returns early.
     */
    private void onCallEnded(DataCollection call, String callEndType)
    {
        finishCall(call, callEndType);

        if (pingSampler != null)
        {
            pingSampler.cancel();
        }
    }

    /**
     * Closes the open alert with the end data and decides how and when it is registered. A short,
     * outgoing, non-wifi call is checked for setup failure first; otherwise getModemErrorCode
     * picks the code, where a negative result defers registration and any other code is stamped
     * and registered at once. Errors are swallowed, leaving currentAlert as it was.
     */
    private void finishCall(DataCollection call, String callEndType)
    {
        try
        {
            endTime = BralatroTools.currentTimeMillis();
            // Example: off-hook at 10000 ms and idle at 13500 ms gives 3500, which passes the 5000
            // ms setup-failure limit below.
            long callDuration = endTime - callStartTime;

            call.putLong("dropped_call_duration", callDuration);

            boolean bClassified = false;

            // An alert already finished, for example by serviceStateChanged, is not ended again
            // and goes straight to the registration step further down.
            if (currentAlert != null && !currentAlert.hasFinished())
            {
                // if currentAlert != null && !finished, then this is an end event
                // Reset network_type when the cell location type is empty, GSM or unknown
                String type = call.getString("cell_location_type");
                if (type == null || type.length() == 0 || type.equalsIgnoreCase("gsm") || type.equalsIgnoreCase("unknown"))
                {
                    call.putString("network_type", "Unknown");
                }

                if (wifiCallActive)
                {
                    call.putBoolean("json_is_wifi_call", true);
                }
                else
                {
                    call.putBoolean("json_is_wifi_call", false);
                }

                // End event
                bClassified = currentAlert.endEvent(call, true);

                if (bClassified)
                {
                    long startTime = currentAlert.getStartTime();

                    // A classified end decides the outcome now, so any delayed registration still
                    // posted is dropped.
                    if (handler != null)
                    {
                        handler.removeCallbacks(registerCallAlertTask);
                    }

                    // Only non-wifi outgoing calls ending within 5 seconds are checked for a setup failure
                    if (wifiCallActive == false && MccServiceSettings.getClassifyCallSetupFailure(context) && callDuration <= 5000 && outgoing == true)
                    {
                        // If we made it here then it means that we've disconnected very closely after starting, and we should check if we have CID
                        DataCollection dcStart = currentAlert.getStartDataCollection();
                        String startCellLocationType = dcStart.getString("cell_location_type");

                        // Stays 0 when coarse location is not granted, the location is not GSM or
                        // the lookup throws, and 0 then counts as a missing cell ID, giving code
                        // 2002.
                        int gsmCellId = 0;

                        try
                        {
                            MetricellTelephonyManager telephonyManager = BralatroNetworkTools.getTelephonyManager(context);

                            // Get Cell ID
                            if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            {
                                CellLocation cellLocation = telephonyManager.getCellLocation();

                                if (cellLocation instanceof GsmCellLocation)
                                {
                                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                                    gsmCellId = gsmCellLocation.getCid();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Do nothing
                        }

                        // LTE at both ends on an operator without VoLTE support: treat as a call setup failure
                        if (!MccServiceSettings.getOperatorSupportsVolte(context) && startCellLocationType != null && startCellLocationType.equalsIgnoreCase("lte") && type != null && type.equalsIgnoreCase("lte"))
                        {
                            if (currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 2001, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 2001, false);
                                currentAlert.setEndAlertSubtype(19);
                            }
                            // The end is decided, so registration happens at once and the
                            // signal-based classification below is skipped.
                            this.endTime = 0;
                            this.registerCallAlert();
                            return;
                        }
                        else if (gsmCellId <= 0 || gsmCellId == 65535)
                        {
                            if (currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 2002, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 2002, false);
                                currentAlert.setEndAlertSubtype(19);
                            }
                            this.endTime = 0;
                            this.registerCallAlert();
                            return;
                        }
                    }
                }
            }

            // Reached for every alert not handled above, including one that was already finished
            // before this call ended.
            if (currentAlert != null)
            {
                int modemErrorCode = getModemErrorCode(call, callEndType, endTime);

                // Wifi calls skip the error code step and are registered at once with whatever end
                // type they already have.
                if (wifiCallActive == false)
                {
                    if (modemErrorCode < 0)
                    {
                        // This is a potential problem call or dropped call... Wait to see if we get telephony_off or out_of_service..
                        if (handler == null)
                        {
                            // Made on first use on the main looper, so the delayed registration
                            // runs on the main thread.
                            handler = new Handler(Looper.getMainLooper());
                        }

                        // Register this alert after ALERT_PROBLEM_CALL_THRESHOLD + 2000 ms
                        handler.postDelayed(registerCallAlertTask, MccServiceSettings.ALERT_PROBLEM_CALL_THRESHOLD + 2000);
                        return;
                    }
                    else
                    {
                        // The subtype numbers 13, 1 and 19 set in this class are the values
                        // registerCallAlert compares getEndType against.
                        this.endTime = 0;

                        // If not, then the error code is one that we already classified -- so THIS is a standalone problem call.. save it
                        if (modemErrorCode == 3002)
                        {
                            if (currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 3002, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 3002, false);
                                currentAlert.setEndAlertSubtype(13);
                            }
                        }
                        else
                        {
                            if (currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", modemErrorCode, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", modemErrorCode, false);
                                currentAlert.setEndAlertSubtype(1);
                            }
                        }
                    }
                }

                registerCallAlert();
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Maps the end cause first: lost_signal gives 13, out_of_service 11, congestion 2, icc_error
     * 23, and anything else or null gives -1. Only at -1, and when the handset is not on the
     * signal-strength list, the signal level decides: at or below the threshold, or exactly -1,
     * gives 1001, or 3002 on devices flagged by DataCollector. Any exception returns the code
     * reached so far; a null cell_location_type throws here, so -1 comes back.
     */
    private int getModemErrorCode(DataCollection call, String callEndType, long endTime)
    {
        // -1 means no cause was found, which makes finishCall defer registration.
        int modemErrorCode = -1;

        try
        {
            if (callEndType != null)
            {
                if (callEndType.equals("lost_signal") || callEndType.equals("out_of_service") || callEndType.equals("congestion") || callEndType.equals("icc_error"))
                {
                    modemErrorCode = 9;
                    if (callEndType.equals("lost_signal"))
                    {
                        modemErrorCode = 13;
                    }
                    else if (callEndType.equals("out_of_service"))
                    {
                        modemErrorCode = 11;
                    }
                    else if (callEndType.equals("congestion"))
                    {
                        modemErrorCode = 2;
                    }
                    else if (callEndType.equals("icc_error"))
                    {
                        modemErrorCode = 23;
                    }
                }
                else
                {
                    modemErrorCode = -1;
                }
            }

            // No end cause matched, so fall back to the signal strength
            if (modemErrorCode == -1 && handsetReportsIncorrectSignalStrength() == false)
            {
                int signalStrength = call.getInt("signal_strength");

                String networkType = call.getString("network_type", "Unknown");
                String locationType = call.getString("cell_location_type");
                // Example: -110 on an LTE cell is above -111 and stays -1, but on a gsm cell it is
                // at or below -109 and gives 1001.
                int orLessThan = -111; // for LTE and WCDMA we'll want < -111
                // These comparisons are case-sensitive, unlike the equalsIgnoreCase checks on the
                // same key elsewhere.
                if (locationType.equals("gsm") || locationType.equals("unknown") || networkType.equals("GPRS") || networkType.equals("EDGE"))
                {
                    orLessThan = -109;
                }

                if (signalStrength <= orLessThan || signalStrength == -1)
                {
                    if (DataCollector.deviceHasSamsungSignalStrengthBug)
                    {
                        // Devices with the Samsung signal strength bug get the problem call code (3002)
                        modemErrorCode = 3002;
                    }
                    else
                    {
                        modemErrorCode = 1001;
                    }
                }
            }
        }
        catch (Exception e)
        {
            return modemErrorCode;
        }

        return modemErrorCode;
    }

    /**
     * Only wake lock and network state are required; the cell ID lookup checks coarse location
     * itself and falls back to a cell ID of 0.
     */
    public static boolean hasRequiredPermissions(Context context)
    {
        if (BralatroTools.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }
        else if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }

        return true;
    }

    /**
     * Works on state edges only: IDLE to OFFHOOK or RINGING to OFFHOOK starts a call, and any
     * non-idle state to IDLE ends one. A missed call going from RINGING to IDLE still runs
     * onCallEnded, where with no alert only endTime and the duration field are set.
     */
    public synchronized void callStateChanged(int state, DataCollection call, String callEndType)
    {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && callState != TelephonyManager.CALL_STATE_OFFHOOK)
        {
            onCallStarted(call);
        }
        else if (state == TelephonyManager.CALL_STATE_IDLE && callState != TelephonyManager.CALL_STATE_IDLE)
        {
            onCallEnded(call, callEndType);
        }

        // Stored after the checks so they compare against the previous state.
        callState = state;
    }

    /**
     * Spots a call that opened on LTE and moved off it, treated as circuit-switched fallback. On
     * the first such cell change within 15000 ms of the start, the open alert is replaced by a new
     * one started from this collection. That one keeps the original start timestamp and records
     * the fallback time; later changes are ignored because the new start data already has the key.
     */
    public synchronized void cellChanged(DataCollection dc)
    {
        try
        {
            // Only an open call is considered; a finished alert waiting for registration is left
            // alone.
            if (currentAlert != null && !currentAlert.hasFinished())
            {
                // A call start or end is in progress
                if (wifiCallActive == true)
                {
                    // this is on wifi call
                    return;
                }

                // For all other cases, the call should be in progress
                DataCollection dcStart = currentAlert.getStartDataCollection();

                // Here we'll identify if we're done requesting the CSFB and update the original alertevent if required
                String endCellLocationType = dc.getString("cell_location_type");
                String startCellLocationType = dcStart.getString("cell_location_type");

                // A null cell_location_type in either collection throws and is swallowed, leaving
                // the alert unchanged.
                if (!endCellLocationType.equalsIgnoreCase("lte") && startCellLocationType.equalsIgnoreCase("lte"))
                {
                    // So this has shifted from LTE to something else
                    // Check if the start has CSFB info already... If so then we've already done this before
                    if (!currentAlert.getStartDataCollection().containsKey("json_call_csfb_time"))
                    {
                        // This is the first time from the start of the call, save the original start time
                        long startTime = dcStart.getTimestamp();
                        long endTime = dc.getTimestamp();

                        // Now calculate the time from the shift from LTE till now
                        long csfbTime = endTime - startTime;

                        // Is this within the number of seconds that we expect (worst case)
                        if (csfbTime < 15000)
                        {
                            // Store the updated original time of the call
                            long callStartTime = dcStart.getTimestamp();

                            // Create a new alert object with the start + event
                            currentAlert = new AlertEvent(12, dc);

                            // Let's store the CSFB Time
                            currentAlert.getStartDataCollection().putString("json_call_type", "call_start", false);
                            currentAlert.getStartDataCollection().putLong("json_call_csfb_time", csfbTime, false);
                            currentAlert.getStartDataCollection().putLong("time_stamp", callStartTime, false);

                            BralatroTools.log(getClass().getName(), "CSFB Time = " + csfbTime + " originalStartTime=" + callStartTime);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // fail silently
        }
    }

    /**
     * True only for the listed Samsung and Sony model prefixes, matched case-insensitively;
     * serviceStateChanged then stamps no modem error code.
     */
    public boolean handsetReportsIncorrectOutOfService()
    {
        // Manufacturer specific information that is either unreliable or incorrect
        try
        {
            String manufacturer = android.os.Build.MANUFACTURER;

            if (manufacturer.equalsIgnoreCase("samsung"))
            {
                String modelNo = android.os.Build.MODEL.toLowerCase(Locale.US);

                if (modelNo.startsWith("sm-a500") || modelNo.startsWith("sm-a300") || modelNo.startsWith("sm-a510") || modelNo.startsWith("sm-a310") || modelNo.startsWith("sm-g900fd"))
                {
                    return true;
                }
            }
            else if (manufacturer.equalsIgnoreCase("sony"))
            {
                String modelNo = android.os.Build.MODEL.toLowerCase(Locale.US);

                if (modelNo.startsWith("c6603") || modelNo.startsWith("c6602"))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }

        return false;
    }

    /**
     * Adds Huawei models starting with "huawei p", "p" or "h60" or containing "mate" to the same
     * Samsung and Sony list; true turns off the signal-strength fallback in getModemErrorCode.
     */
    public boolean handsetReportsIncorrectSignalStrength()
    {
        // Manufacturer specific information that is either unreliable or incorrect
        try
        {
            String manufacturer = android.os.Build.MANUFACTURER;
            if (manufacturer.equalsIgnoreCase("HUAWEI"))
            {
                // check if this starts with a P/H60 or contains mate
                String modelNo = android.os.Build.MODEL.toLowerCase(Locale.US);

                if (modelNo.startsWith("huawei p") || modelNo.startsWith("p") || modelNo.startsWith("h60") || modelNo.contains("mate"))
                {
                    return true;
                }
            }
            else if (manufacturer.equalsIgnoreCase("samsung"))
            {
                String modelNo = android.os.Build.MODEL.toLowerCase(Locale.US);

                if (modelNo.startsWith("sm-a500") || modelNo.startsWith("sm-a300") || modelNo.startsWith("sm-a510") || modelNo.startsWith("sm-a310") || modelNo.startsWith("sm-g900fd"))
                {
                    return true;
                }
            }
            else if (manufacturer.equalsIgnoreCase("sony"))
            {
                String modelNo = android.os.Build.MODEL.toLowerCase(Locale.US);

                if (modelNo.startsWith("c6603") || modelNo.startsWith("c6602"))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean inAirplaneMode()
    {
        try
        {
            // Settings.Global needs API 17, and any exception counts as not in airplane mode.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Null until finishCall first defers a registration.
     */
    private Handler handler = null;
    private Runnable registerCallAlertTask = new Runnable()
    {
        @Override
        public void run()
        {
            registerCallAlert();
        }
    };

    /**
     * Removes any posted delayed run first, so a direct call and the delayed one cannot both
     * report. Only a finished alert is reported, as a copy, with end type 1 or 19 sent as 5, 13 as
     * 7 and anything else as 6. The alert is cleared even when no listener is set; an open alert
     * stays.
     */
    public synchronized void registerCallAlert()
    {
        try
        {
            if (registerCallAlertTask != null && handler != null)
            {
                handler.removeCallbacks(registerCallAlertTask);
            }

            if (currentAlert != null && currentAlert.hasFinished())
            {
                if (listener != null)
                {
                    // Let's get any possible CSFB info
                    long csfbTime = currentAlert.getStartDataCollection().getLong("json_call_csfb_time", -1L);

                    // Only if this value exists
                    if (csfbTime > 0)
                    {
                        // If this is the case, then we have CSFB Time as part of the data collection
                        currentAlert.getEndDataCollection().putLong("json_call_csfb_time", csfbTime, false);
                    }

                    if (currentAlert.getEndType() == 1)
                    {
                        BralatroTools.log(this.getClass().getName(), "Dropped call registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 5);
                    }
                    else if (currentAlert.getEndType() == 13)
                    {
                        BralatroTools.log(this.getClass().getName(), "Problem call registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 7);
                    }
                    else if (currentAlert.getEndType() == 19)
                    {
                        BralatroTools.log(this.getClass().getName(), "Call setup failure registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 5);
                    }
                    else
                    {
                        BralatroTools.log(this.getClass().getName(), "Normal call registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 6);
                    }
                }

                currentAlert = null;
            }
        }
        catch (Exception e)
        {
            // Ignore error
        }
    }

    /**
     * Drops the tracked call without reporting it; a posted delayed registration stays queued but
     * finds no alert, and the ping sampler keeps running.
     */
    public void reset()
    {
        currentAlert = null;

        callState = TelephonyManager.CALL_STATE_IDLE;
        callStartTime = 0;
        endTime = 0;
    }

    // Classifies the current call alert when the service goes out of service
    public synchronized void serviceStateChanged(DataCollection dc)
    {
        // Taken before any check so the end time and deltas below share one clock reading.
        long now = BralatroTools.currentTimeMillis();

        String state = dc.getString("service_state");

        if (state == null)
        {
            return;
        }

        try
        {
            // Telephony off or airplane mode discards the call instead of classifying it.
            if (state.equals("telephony_off") || inAirplaneMode())
            {
                // Reset the call collector
                BralatroTools.log(getClass().getName(), "serviceStateChanged: telephony_off");

                reset();

                return;
            }
        }
        catch (Exception e)
        {
            // do nothing
        }

        // Emergency-only service is treated the same as out of service.
        if (state.equals("out_of_service") || state.equals("emergency_only"))
        {
            if (currentAlert != null)
            {
                if (wifiCallActive == true)
                {
                    // this is on wifi call
                    return;
                }

                // An open call losing service is ended here with this collection. Example: if
                // getDuration returns 6000, it is under 10000, so with setup-failure
                // classification on it gets 2005 and subtype 19; otherwise 1005 and subtype 1.
                if (!currentAlert.hasFinished())
                {
                    endTime = now;

                    long startTime = currentAlert.getStartTime();

                    // Reset network_type when the cell location type is empty, GSM or unknown
                    String type = dc.getString("cell_location_type");
                    if (type == null || type.length() == 0 || type.equalsIgnoreCase("gsm") || type.equalsIgnoreCase("unknown"))
                    {
                        dc.putString("network_type", "Unknown");
                    }

                    // Uses the off-hook time field, so the value matches the one finishCall would
                    // have written.
                    dc.putLong("dropped_call_duration", endTime - callStartTime);

                    currentAlert.endEvent(dc);

                    long duration = currentAlert.getDuration();

                    // On the listed handsets the alert is still registered, just without a new
                    // code or subtype.
                    if (!handsetReportsIncorrectOutOfService())
                    {
                        if (MccServiceSettings.getClassifyCallSetupFailure(context) && duration < 10000)
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 2005, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 2005, false);
                            currentAlert.setEndAlertSubtype(19);
                        }
                        else
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 1005, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 1005, false);
                            currentAlert.setEndAlertSubtype(1);
                        }
                    }
                }
                else
                {
                    long startTime = currentAlert.getEndTime();
                    // How long after the call ended service was lost: within
                    // ALERT_DROPPED_CALL_THRESHOLD it is a drop or setup failure, within
                    // ALERT_PROBLEM_CALL_THRESHOLD a problem call with 3004, and otherwise the
                    // alert keeps its end type.
                    long delta = now - startTime;

                    long duration = currentAlert.getDuration();

                    if (!handsetReportsIncorrectOutOfService())
                    {
                        if (delta < (MccServiceSettings.ALERT_DROPPED_CALL_THRESHOLD))
                        {
                            if (MccServiceSettings.getClassifyCallSetupFailure(context) && duration < 10000)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 2004, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 2004, false);
                                currentAlert.setEndAlertSubtype(19);

                                startTime = currentAlert.getStartTime();
                            }
                            else
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 1004, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 1004, false);
                                currentAlert.setEndAlertSubtype(1);

                                startTime = currentAlert.getStartTime();
                            }
                        }
                        else if (delta < (MccServiceSettings.ALERT_PROBLEM_CALL_THRESHOLD))
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 3004, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 3004, false);
                            currentAlert.setEndAlertSubtype(13);

                            startTime = currentAlert.getStartTime();
                        }
                    }
                }
                // Any delayed registration queued by finishCall is removed here.
                registerCallAlert();
            }
        }
    }

    /**
     * Not synchronized; a sampler made earlier keeps the listener it was given.
     */
    public void setListener(CallCollectorListener listener)
    {
        this.listener = listener;
    }

    /**
     * finishCall reads this at call end, so it must be set before the idle state arrives.
     */
    public synchronized void setIsCurrentCallOutgoing(boolean outgoing)
    {
        this.outgoing = outgoing;
    }

}
