/*
 * Sends queued collection events to the data collection server, either from this worker thread or
 * through the static entry points. run lets only one instance work at a time through the
 * class-locked isRunning flag, refreshes settings and calls performHttpSending. That method holds
 * an optional wake lock and stops early when roaming off Wi-Fi or when unregistered without silent
 * registration. Otherwise it checks the stored send interval, flushes the queue through
 * doFlushEventQueue, records the send time on success and syncs the UTC offset. A reinitialise
 * broadcast follows every pass that gets past the early stops.
 */
package com.bralatro.mcc.api.http;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.AppConfig;
import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.queue.EventQueueString;
import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.tools.HttpResponseException;
import com.bralatro.mcc.api.tools.HttpTools;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;

public class MccServiceHttpThread extends Thread {

    private Context context = null;
    /**
     * This flag is checked and then set while holding the class lock, so only one of two
     * threads that start together can get past the check.
     */
    public static boolean isRunning = false;

    /**
     * Passed to performHttpSending; when true on the non-BigData path, the queue is not flushed.
     */
    private boolean forceSend;
    /**
     * When true, sending waits for the stored interval and the send timestamp is updated
     * afterwards.
     */
    private boolean checkRefreshInterval;

    public MccServiceHttpThread(Context context, boolean forceSend, boolean checkRefresh) {
        this.forceSend = forceSend;
        this.checkRefreshInterval = checkRefresh;
        this.context = context;
    }

    /**
     * Returns whether the device counts as registered. A changed SIM blocks it unless silent
     * registration is on. Without silent registration, one registration check decides; with it, an
     * empty MSISDN first triggers a header enrichment check. Example: silent registration on, no
     * MSISDN, enrichment fails and an MSISDN is required, so canRegister is false and the result
     * is false.
     */
    private static boolean checkRegistration(Context context) {
        if (MccService.hasSimChanged(context) && !MccServiceSettings.getPerformSilentRegistration()) {

            // SIM has changed - abort registration
            BralatroTools.logWarning("MccServiceHttpThread", "SIM has changed!");

            return false;

        }

        // Sim should be validated - check if device is registered

        boolean registered = true;

        RegistrationManager registrar;
        boolean silentRegistration;

        try {
            registrar = RegistrationManager.getInstance(context);
            silentRegistration = MccServiceSettings.getPerformSilentRegistration();
            if (!silentRegistration) {
                RegistrationDetails regDetails = registrar.performRegistrationCheck(context);
                registered = regDetails.isRegistered();
            }
        } catch (Exception e) {
            BralatroTools.logException("MccServiceHttpThread", e);
            // registered is still true here, so a failing lookup or plain check returns true and
            // skips the registration timestamp update.
            return registered;
        }

        if (silentRegistration) {
            try {
                // Invoke the silent registration
                String msisdn = MccServiceSettings.getMsisdn(context);
                BralatroTools.log("MccServiceHttpThread", "Attempting silent registration, MSISDN=" + msisdn);
                boolean canRegister = true;
                if (msisdn == null || msisdn.length() == 0) {
                    boolean heObtained;
                    try {
                        heObtained = registrar.performHeaderEnrichementCheck(context);
                    } catch (Exception ignore) {
                        heObtained = false;
                    }
                    if (heObtained) {
                        BralatroTools.log("MccServiceHttpThread", "HE obtained MSISDN=" + MccServiceSettings.getMsisdn(context));
                    } else {
                        BralatroTools.log("MccServiceHttpThread", "MSISDN was not available via HE");
                        // Without an MSISDN, registration goes ahead only when the settings do not
                        // require one.
                        canRegister = !MccServiceSettings.getSilentRegistrationRequiresMsisdn();
                    }
                }
                if (canRegister) {
                    RegistrationDetails regDetails = registrar.performRegistrationCheck(context);
                    registered = regDetails.isRegistered();
                } else {
                    registered = false;
                }
            } catch (Exception err) {
                // Any failure in the silent path counts as not registered, unlike the non-silent
                // path above.
                registered = false;
            }
        }

        try {
            // Updated on every path that reaches here, whether or not the device turned out
            // registered.
            MccServiceSettings.setLastRegistrationTimestamp(context,
                    BralatroTools.currentTimeMillis());
        } catch (Exception e) {
            BralatroTools.logException("MccServiceHttpThread", e);
        }
        return registered;
    }

    // Do UTC time offset
    private static void syncTime(Context context) {
        // Takes the offset reported by the configured time source and stores it through
        // updateUtcRealtimeOffset.
        BralatroTools.log("MccServiceHttpThread", "Doing time sync with TimeSync");
        long offset = AppConfig.timesync.currentTimeOffset();
        BralatroTools.updateUtcRealtimeOffset(offset, context);
    }

    private static void sendReinitialiseBroadcast(Context context) {
        // Send notification that service should be reinitialised
        Intent i = new Intent("com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION");
        // The extra carries this app's package name, so receivers can tell which app asked for the
        // reinitialisation.
        i.putExtra("package_name", context.getPackageName());
        context.sendBroadcast(i);
    }

    @Keep
    public static boolean doFlushEventQueue(Context context) {

        // Turns false only on IOException. HTTP response errors and other exceptions are logged
        // but still count as success, so a scheduled caller moves its send timestamp on.
        boolean success = true;
        String response = "";

        EventQueue eventQueue = EventQueue.getInstance(context);

        // An empty queue sends nothing, writes no request log and returns true.
        if (!eventQueue.isEmpty()) {

            String url = "";
            String requestBody = "";

            try {
                url = MccServiceSettings.jsonDataCollectionUrl();

                BralatroTools.log("MccServiceHttpThread", "Sending " + eventQueue.size() + " queued event reports.");

                byte[] dataToSend = null;
                EventQueueString sentQueue = null;

                if (MccServiceSettings.isBigData()) {

                    // BigData posts the stream to the bare URL and leaves sentQueue null, so this
                    // method removes nothing from the queue on that path.
                    dataToSend = eventQueue.toAvroEventsStream(500);

                } else {

                    EventQueueString queueString = eventQueue.toJsonEventQueueString(500);

                    // A null or empty queue string leaves dataToSend null, so no request is made.
                    if (queueString != null && queueString.size() > 0) {

                        url = url + "?operatorid=" + MccServiceSettings.getAppOperator();

                        // Add registration id if available
                        try {
                            // If this lookup fails, the URL is sent without registrationid.
                            RegistrationDetails regDetails = RegistrationManager.getInstance(context).getRegistrationDetails();
                            String registrationId = regDetails.getRegistrationId();

                            if (registrationId != null) {
                                url = url + "&registrationid=" + registrationId;
                            }
                        } catch (Exception ignore) {
                        }

                        // getBytes encodes with the platform default charset.
                        dataToSend = queueString.getString().getBytes();

                        requestBody = MccServiceSettings.DEBUG_MODE_ENABLED ? queueString.toString() : "";

                        sentQueue = queueString;
                    }
                }

                if (dataToSend != null) {
                    response = HttpTools.postData(context, url, dataToSend, "multipart/form-data", true);
                    // Sent UIDs are removed only after postData returns; if it throws, the events
                    // stay queued for the next pass.
                    if (sentQueue != null) {
                        // Remove UIDs from queue
                        eventQueue.removeUids(sentQueue.getUids());
                        eventQueue.saveQueue(context);
                    }
                }

            } catch (HttpResponseException err) {
                BralatroTools.logException("MccServiceHttpThread", err);
                response = err.toString();
            } catch (IOException err) {
                BralatroTools.logException("MccServiceHttpThread", err);
                success = false;
                response = err.toString();
            } catch (Exception err) {
                BralatroTools.logException("MccServiceHttpThread", err);
                response = err.toString();
            }

            // The request URL is only logged in debug mode
            MccServiceSettings.logRequest(context, "collection_POST_request.txt",
                    MccServiceSettings.DEBUG_MODE_ENABLED ? url : "", requestBody, response);

        } else {
            BralatroTools.log("MccServiceHttpThread", "Not sending data - EventQueue.isEmpty(): true");
        }
        return success;
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void performHttpSending(Context context, boolean forceSend, boolean checkRefreshSchedule) {

        boolean success = true;

        PowerManager.WakeLock wl = null;

        // The wake lock is taken only with WAKE_LOCK permission; its one-minute timeout releases
        // it even if this method exits through an exception.
        if (BralatroTools.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MccServiceHttpThread");
                wl.acquire(60 * 1000); // 1 minute timeout
            } catch (Throwable ignore) {
            }
        }

        // Check for roaming connection - not allowed to send data over mobile while roaming,
        // allow sending if connected over wifi
        if (MccServiceSettings.isUserRoaming(context) && !MccServiceSettings.getSendDataOverMobileDataWhileRoaming()) {

            // While roaming with mobile sending disallowed, only a Wi-Fi connection lets sending
            // go on. Otherwise the wake lock is released and the method returns with no
            // reinitialise broadcast.
            boolean isWifiConnection = BralatroNetworkTools.isWifiConnected(context);

            if (isWifiConnection) {
                BralatroTools.log("MccServiceHttpThread",
                        "User is roaming and on Wi-Fi, allowing HTTP connections");
            } else {
                BralatroTools.log("MccServiceHttpThread",
                        "User is roaming and not on Wi-Fi, aborting HTTP manager");
                if (wl != null) {
                    try {
                        if (wl.isHeld()) {
                            wl.release();
                        }
                    } catch (Throwable ignore) {
                    }
                }
                return;
            }
        }

        RegistrationDetails regDetails = RegistrationManager.getInstance(context)
                .getRegistrationDetails();

        // Only perform this check if silent registration isn't enabled
        if (!MccServiceSettings.getPerformSilentRegistration() && !regDetails.isRegistered()) {
            BralatroTools.log("MccServiceHttpThread",
                    "Device is not registered, aborting HTTP manager");
            if (wl != null) {
                try {
                    if (wl.isHeld()) {
                        wl.release();
                    }
                } catch (Throwable ignore) {
                }
            }
            return;
        }

        // Is it time to refresh?
        boolean refresh = true;

        if (checkRefreshSchedule) {
            try {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing timestamp reads as 0, which makes the elapsed time huge and forces a
                // send.
                long timestamp = sp.getLong("last_http_refresh_timestamp", 0);

                long diff = MccServiceSettings.getDataSendingIntervalDefault(context);

                long millisSinceLastUpdate = System.currentTimeMillis() - timestamp;


                BralatroTools.log(
                        "MccServiceHttpThread",
                        "Time since last HTTP refresh: "
                                + BralatroTools.utcToTimestamp(timestamp) + " ("+millisSinceLastUpdate +" ms ago)"
                                + ", interval: " + diff + " ms");

                // Sends up to 10 seconds early, and also when the clock went back. Example: with a
                // 3600000 ms interval, 3595000 ms since the last send exceeds 3590000, so refresh
                // is true; 3500000 ms does not.
                if (
                        (millisSinceLastUpdate > (diff - 10000)) ||
                                (millisSinceLastUpdate < 0)) {
                    refresh = true;
                } else {
                    refresh = false;
                }
            } catch (Exception err) {
                // If reading the schedule fails, refresh stays true and sending proceeds.
                BralatroTools.logException("MccServiceHttpThread", err);
            }
        }

        if (refresh) {
            if (MccServiceSettings.isCurrentDataConnectionValid(context)) {
                BralatroTools.log("MccServiceHttpThread",
                        "Starting HTTP manager @ "
                                + BralatroTools.utcToTimestamp(System
                                .currentTimeMillis()));

                // BigData skips checkRegistration and flushes whenever the connection is valid.
                if (MccServiceSettings.isBigData()) {
                    // Not checking for registration of any kind if BigData flag set
                    success = doFlushEventQueue(context);
                } else {
                    if (checkRegistration(context)) {
                        // Only flush the queue when not forcing a send
                        if (!forceSend) {
                            // HTTP_SENDER_FINISHED is broadcast only after this flush, and a
                            // failure to send it is ignored.
                            success = doFlushEventQueue(context);

                            try {
                                context.sendBroadcast(new Intent(
                                        "com.bralatro.mcc.api.MccService.HTTP_SENDER_FINISHED"));
                            } catch (Exception err) {

                            }

                        }
                    }
                }

                // success starts true, so passes that flushed nothing, such as an unregistered
                // device or a forced send, also move the timestamp.
                if (checkRefreshSchedule) {
                    // Only update last refresh stamp if successfully sent
                    // queue
                    if (success) {
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(context);
                        sp.edit()
                                .putLong(
                                        "last_http_refresh_timestamp",
                                        System.currentTimeMillis())
                                .apply();
                    }
                }

                // Runs after every pass with a valid connection, whether or not the queue was
                // sent.
                syncTime(context);

            } else {
                BralatroTools.logInfo("MccServiceHttpThread",
                        "No valid data connection, aborting HTTP manager");
            }
        } else {
            BralatroTools.logInfo("MccServiceHttpThread",
                    "Skipping HTTP refresh since check is not scheduled yet");
        }
        // Reached on every path except the roaming and registration early returns, including
        // skipped and no-connection passes.
        sendReinitialiseBroadcast(context);

        if (wl != null) {
            try {
                if (wl.isHeld()) {
                    wl.release();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Removing the key makes the next scheduled check read 0 and send at once; commit writes
     * synchronously, unlike the apply used after a send.
     */
    public static void resetLastSendingTimestamp(Context context) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .remove("last_http_refresh_timestamp")
                    .commit();
        } catch (Exception err) {

        }
    }

    @Override
    public void run() {
        try {
            // A thread that returns here skips the reset at the end, so only the thread that set
            // isRunning clears it.
            synchronized (MccServiceHttpThread.class) {
                if (isRunning) return;

                isRunning = true;
            }

            // Refresh settings before sending
            MccServiceSettings.updateSettings(context);


            performHttpSending(context, forceSend,
                    checkRefreshInterval);

        } catch (Exception err) {
            BralatroTools.logException("MccServiceHttpThread", err);
        }

        // Reached after normal completion or a caught exception, so the flag is cleared either
        // way.
        synchronized (MccServiceHttpThread.class) {
            isRunning = false;
        }
    }
}
