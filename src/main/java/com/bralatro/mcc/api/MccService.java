/*
 * Runs as an Android service that keeps a foreground notification, listens for reinitialise,
 * remote-settings and device-shutdown broadcasts, and switches background collectors on or off.
 * Startup happens in onCreate, and the notification details arrive later through onStartCommand
 * extras. reinit is the central path: onStartCommand and both app broadcasts call it, and it
 * re-shows the notification and then turns monitoring on or off from memory, permissions,
 * registration, settings and the telephony manager's own check. Alert and call collectors report
 * back through the listener callbacks, which filter each event and save it to either the event
 * queue or the alert queue. setupServiceNotification must run before showServiceNotification can
 * post anything.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.http.MccServiceHttpThread;
import com.bralatro.mcc.api.queue.AlertQueue;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettingsHttpThread;
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.BralatroUncaughtExceptionHandler;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.workers.WorkScheduler;

import java.util.Timer;
import java.util.TimerTask;

import telephony.MetricellTelephonyManager;

/**
 * The AndroidX Keep annotation tells code shrinking to keep this class and its name.
 */
@Keep
public class MccService extends Service implements AlertCollectorListener, CallCollectorListener {
    /**
     * hideServiceNotification cancels this ID.
     */
    public static final int SERVICE_NOTIFICATION_ID = 1234;

    /**
     * The reinitialise receiver is registered as not exported, so only this app's broadcasts reach
     * it, and it also checks the package_name extra.
     */
    public static final String REINITIALISE_SERVICE_ACTION = "com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION";

    /**
     * Sent by alertEventEnded for a dropped call alert whose modem error code is neither of the
     * two excluded values, with this package's name in the package_name extra.
     */
    public static final String DROPPED_CALL_DETECTED_ACTION = "com.bralatro.mcc.api.MccService.DROPPED_CALL_DETECTED_ACTION";
    public static final String HTTP_SENDER_FINISHED = "com.bralatro.mcc.api.MccService.HTTP_SENDER_FINISHED";

    /**
     * Boolean extra key read from the reinitialise broadcast; when it is true, a speed test script
     * runs before reinit.
     */
    public static final String PERFORM_SPEED_TEST = "com.bralatro.mcc.api.MccService.PERFORM_SPEED_TEST";

    /**
     * Set in onCreate from the application context, so it stays empty until the service has been
     * created once.
     */
    public static String PACKAGE_NAME = "";

    private final IBinder mBinder = new ServiceBinder();
    /**
     * Set only after startForeground succeeds. It makes showServiceNotification and
     * hideServiceNotification act once per state change instead of repeating work.
     */
    boolean mServiceIsInForeground = false;

    /**
     * Stored by setupServiceNotification; showServiceNotification needs title, text and intent all
     * non-null, otherwise the service does not go into the foreground.
     */
    private String mNotificationTitle = null;
    private String mNotificationText = null;
    private Intent mNotificationIntent = null;
    /**
     * Zero means no small icon is set on the notification.
     */
    private int mNotificationIcon = 0;
    private int mImportance;
    private String mChannelId;
    private String mChannelName;

    /**
     * Non-null only while turnOnBackgroundMonitoring has enabled them; the service registers
     * itself as their listener, so their events arrive in alertEventStarted, alertEventEnded and
     * the call callbacks.
     */
    private AlertCollector mAlertCollector;
    private CallCollector mCallCollector;

    /**
     * Created lazily by turnOnBackgroundMonitoring and kept by shutdownBackgroundMonitoring, so
     * collectors can be attached to the same instance again later.
     */
    private DataCollector mDataCollector = null;
    /**
     * init runs on the first turn-on and reinit on later ones; shutdown sets this back to null so
     * the next turn-on runs a fresh init.
     */
    private DataCollectorSystemListener mDataCollectorSystemListener = null;

    /**
     * Keys read by onStartCommand; the importance, channel id and channel name extras are optional
     * and fall back to defaults there.
     */
    public static final String EXTRA_NOTIFICATION_INTENT = "com.bralatro.mcc.api.NOTIFICATION_INTENT_EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "com.bralatro.mcc.api.NOTIFICATION_TITLE_EXTRA";
    public static final String EXTRA_NOTIFICATION_TEXT = "com.bralatro.mcc.api.NOTIFICATION_TEXT_EXTRA";
    public static final String EXTRA_NOTIFICATION_ICON_RESOURCE = "com.bralatro.mcc.api.NOTIFICATION_ICON_RESOURCE_EXTRA";
    public static final String EXTRA_NOTIFICATION_IMPORTANCE = "com.bralatro.mcc.api.NOTIFICATION_IMPORTANCE_EXTRA";
    public static final String EXTRA_NOTIFICATION_CHANNEL_ID = "com.bralatro.mcc.api.NOTIFICATION_CHANNEL_ID_EXTRA";
    public static final String EXTRA_NOTIFICATION_CHANNEL_NAME = "com.bralatro.mcc.api.NOTIFICATION_CHANNEL_NAME_EXTRA";

    @Deprecated
    public static final String EXTRA_NOTIFICATION_PRIORITY = "com.bralatro.mcc.api.NOTIFICATION_PRIORITY_EXTRA";

    /**
     * Handles REINITIALISE_SERVICE_ACTION: filters by sender package, optionally runs a speed
     * test, then reinitialises.
     */
    private BroadcastReceiver mReinitialiseServiceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BralatroTools.logInfo(getClass().getName(), "onReceive: " + intent.getAction());

            // A broadcast naming another package is dropped, but one with no package_name extra at
            // all is accepted.
            String packageName = intent.getStringExtra("package_name");
            if (packageName != null && !context.getPackageName().equals(packageName)) {
                BralatroTools.logWarning(getClass().getName(),"Received " + intent.getAction() + " from foreign package " + packageName + ", ignoring");
                return;
            }

            // getBoolean returns false for a missing key, so only an explicit true value starts
            // the test.
            if (intent.getExtras() != null && intent.getExtras().getBoolean(PERFORM_SPEED_TEST)) {
                ScriptProcessorManager manager = new ScriptProcessorManager(MccService.this, false, false);
                // The script lists three tests ordered 0, 1 and 2: a ping test, a multithreaded
                // download test and an upload test, each with its own timeout and duration
                // attributes.
                String xml = "<scheduled_tests><test order=\"0\" type=\"pingtest\" timeout=\"30000\" duration=\"20000\" url=\"http://speedtest.example/collect/latency.txt\"/><test order=\"1\" type=\"downloadtest\" timeout=\"30000\" duration=\"40000\" url=\"http://speedtest.example/collect/random3000x3000.jpg\" multithreaded=\"1\"/><test order=\"2\" type=\"uploadtest\" timeout=\"30000\" duration=\"20000\" url=\"http://speedtest.example/collect/dataspeed.ashx\"/>\n" +
                        "</scheduled_tests>";
                manager.start(true, xml);
            }

            // Runs for every accepted broadcast, whether or not a speed test was started.
            reinit();
        }
    };

    /**
     * Reinitialises when remote settings change, so collectors follow the new values without a
     * service restart.
     */
    private BroadcastReceiver mRemoteSettingsUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reinit();
        }
    };

    /**
     * Registered for the system ACTION_SHUTDOWN broadcast, so the device powering off triggers the
     * same teardown as onDestroy.
     */
    private BroadcastReceiver mShutdownBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BralatroTools.logInfo(getClass().getName(), "onReceive: " + intent.getAction());
            shutdown();
        }
    };
    public static String getRegistrationMsisdn(Context context) {
        return MccServiceSettings.getMsisdn(context);
    }

    /**
     * Either coarse or fine location is enough here, whereas hasRequiredPermissions needs both
     * network state and internet.
     */
    public static boolean hasRequiredLocationPermissions(Context context) {
        return  BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasRequiredPermissions(Context context) {
        return  BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                BralatroTools.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares the current IMSI with the one held in the registration details. A null on one side
     * and a value on the other counts as a change, and two nulls count as no change. For example,
     * current "A" and registered null give true. In incognito mode, with PII hidden, or on any
     * exception, the answer is false.
     */
    public static boolean hasSimChanged(Context context) {
        try {
            if (!MccServiceSettings.getIncognitoModeEnabled() && !MccServiceSettings.isPiiDataHidden()) {
                String currentSimImsi = MccServiceSettings.getImsi(context);

                RegistrationDetails details = RegistrationManager.getInstance(context).getRegistrationDetails();

                if (currentSimImsi == null && details.getImsi() != null) {
                    return true;
                } else if (currentSimImsi != null && details.getImsi() == null) {
                    return true;
                } else if (currentSimImsi != null && details.getImsi() != null && !currentSimImsi.equals(details.getImsi())) {
                    return true;
                }
            }
        } catch (Exception ex) {  }
        return false;
    }

    /**
     * True when at least one kind of collection is on. Alerts and calls also need their
     * collector's permissions, while wifi and cell-change collection need only their setting.
     */
    private boolean isAnyBackgroundMonitoringEnabled() {
        return ((MccServiceSettings.getCollectAutoAlerts(this) && AlertCollector.hasRequiredPermissions(this)) ||
                (MccServiceSettings.getCollectCallEvents(this) && CallCollector.hasRequiredPermissions(this)) ||
                MccServiceSettings.getCollectWifiEvents(this) ||
                MccServiceSettings.getCollectCellChanges(this));
    }

    /**
     * Compares total device memory with 3221225472 bytes (3 × 1024³). A device reporting 4 GiB
     * returns false and one reporting 2 GiB returns true. A missing ActivityManager or any
     * exception returns false, so such a failure does not by itself block monitoring.
     */
    private boolean isLowRamDevice() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);

                // test for low memory device (3 GiB or less)
                if (memoryInfo.totalMem <= 3221225472L) {
                    BralatroTools.log(getClass().getName(), "isLowRamDevice (<= 3 GIBIBYTE): " + true);
                    return true;
                } else {
                    BralatroTools.log(getClass().getName(), "isLowRamDevice (<= 3 GIBIBYTE): " + false);
                    return false;
                }
            }
        } catch (Exception ex){
        }
        return false;
    }

    /**
     * A null or empty value is ignored and the previously stored number is kept.
     */
    public static void setRegistrationMsisdn(Context context, String msisdn) {
        if (msisdn != null && msisdn.length() > 0)
            MccServiceSettings.setMsisdn(context, msisdn);
    }

    /**
     * Tears down the system listener, then the alert collector, then the call collector, and
     * detaches each collector from the data collector. The data collector itself is kept. Each
     * step checks for null, so calls after the first do nothing.
     */
    private void shutdownBackgroundMonitoring() {
        if (mDataCollectorSystemListener != null) {
            mDataCollectorSystemListener.shutdown();
            mDataCollectorSystemListener = null;
        }

        if (mAlertCollector != null) {
            mAlertCollector.shutdown();
            BralatroTools.log(MccService.class.getName(), "Disabled/Sleeping/Not registered, turning OFF alert collector");
            mAlertCollector = null;
            // mDataCollector is non-null here because turnOnBackgroundMonitoring only creates the
            // alert collector after creating the data collector.
            mDataCollector.setAlertCollector(null);
        }

        if (mCallCollector != null) {
            BralatroTools.log(MccService.class.getName(), "Disabled/Sleeping/Not registered, turning OFF call collector");
            // Clearing the field lets turnOnBackgroundMonitoring create a new call collector the
            // next time it runs.
            mCallCollector = null;
            mDataCollector.setCallCollector(null);
        }
    }

    /**
     * Turns enabled collectors on and disabled ones off, and attaches them to the DataCollector
     */
    private void turnOnBackgroundMonitoring() {
        // Must come first, because the system listener and both collectors are attached to this
        // instance.
        if (mDataCollector == null) {
            mDataCollector = new DataCollector(this);
        }

        // The first run calls init; later runs call reinit so the existing listener picks up
        // changed settings.
        if (mDataCollectorSystemListener == null) {
            mDataCollectorSystemListener = new DataCollectorSystemListener(this, mDataCollector);
            mDataCollectorSystemListener.init();
        } else {
            mDataCollectorSystemListener.reinit();
        }

        // Each collector follows the same rule: off when its setting or its permissions are
        // missing, on when both are present. An instance that already exists is left running
        // rather than recreated, so repeated reinit calls do not create duplicates.
        if (!MccServiceSettings.getCollectAutoAlerts(this) || !AlertCollector.hasRequiredPermissions(this)) {
            if (mAlertCollector != null) {
                BralatroTools.log(MccService.class.getName(), "Turning OFF alert collector");
                mAlertCollector.shutdown();
                mAlertCollector = null;
                mDataCollector.setAlertCollector(null);
            }
        } else {
            if (mAlertCollector == null) {
                BralatroTools.log(MccService.class.getName(), "Turning ON alert collector");
                mAlertCollector = new AlertCollector(this);
                mAlertCollector.setListener(this);
                mDataCollector.setAlertCollector(mAlertCollector);
            }
        }

        if (!MccServiceSettings.getCollectCallEvents(this) || !CallCollector.hasRequiredPermissions(this)) {
            if (mCallCollector != null) {
                BralatroTools.log(MccService.class.getName(), "Turning OFF call collector");
                mCallCollector = null;
                mDataCollector.setCallCollector(null);
            }
        } else {
            if (mCallCollector == null) {
                BralatroTools.log(MccService.class.getName(), "Turning ON call collector");
                mCallCollector = new CallCollector(this);
                mCallCollector.setListener(this);
                mDataCollector.setCallCollector(mCallCollector);
            }
        }
    }

    /**
     * Checks airplane mode, then roaming, then registration; if any check fails, the event is
     * dropped without being saved anywhere.
     */
    @Override
    public void alertEventEnded(AlertEvent event, final int alertType, boolean ignoreLocation) {
        BralatroTools.log(MccService.class.getName(), "alertEventEnded: " + event.getTypeString());

        // check if we're in airplane mode
        if (BralatroTools.inAirplaneMode(this)) {
            BralatroTools.log(MccService.class.getName(), "Airplane mode active, ignoring alert start");
            return;
        }

        // check if the user is roaming
        if (MccServiceSettings.isUserRoaming(this)) {
            BralatroTools.log(MccService.class.getName(), "User is roaming, ignoring alert start");
            return;
        }

        // check the device is registered
        RegistrationDetails registrationDetails = RegistrationManager.getInstance(this).getRegistrationDetails();
        if (!registrationDetails.isRegistered()) {
            BralatroTools.log(MccService.class.getName(), "Device is not registered, ignoring alert start");
            return;
        }

        // dropped call alert
        if (alertType == 5) {
            try {
                int errorCode = event.getStartDataCollection().getInt("modem_error_code");
                // For any error code other than these two, the event is written to a private file
                // and announced with a broadcast that carries this package's name.
                if (errorCode != 2005 && errorCode != 1005) {
                    FileTools.saveObjectToPrivateFile(this, "last_dropped_call.alert", event, true);
                    Intent droppedCallDetectedIntent = new Intent(DROPPED_CALL_DETECTED_ACTION);
                    droppedCallDetectedIntent.putExtra("package_name", getPackageName());
                    sendBroadcast(droppedCallDetectedIntent);
                }
            } catch (Exception ex) {
                //Just don't want crashes here!
            }
        }

        if (alertType == 5) {
            MccServiceSettings.getDroppedCallServiceTrackingEnabled(this);
        } else if (alertType == 6) {
            MccServiceSettings.getCallServiceTrackingEnabled(this);
        } else if (alertType == 7) {
            MccServiceSettings.getDroppedCallServiceTrackingEnabled(this);
        }

        // alert type 6 is a call alert
        if (ignoreLocation || event.isValidToEnqueue() || alertType == 6 || !MccServiceSettings.getUseGpsForAutoAlerts(this)) {
            // store the alert in an event queue
            EventQueue eventQueue = EventQueue.getInstance(this);
            eventQueue.add(MccService.this, event);
            eventQueue.saveQueue(MccService.this);

        } else {
            // add the alert to the queue
            AlertQueue alertQueue = AlertQueue.getInstance(this);
            alertQueue.add(this, event);
            alertQueue.saveQueue(this);
        }
    }

    @Override
    public void alertEventStarted(AlertEvent event, final int alertType) {
        try {
            BralatroTools.log(getClass().getName(), "alertEventStarted: " + event.getTypeString());

            // check if we're in airplane mode
            if (BralatroTools.inAirplaneMode(this)) {
                BralatroTools.log(getClass().getName(), "Airplane mode active, ignoring alert start");
                return;
            }

            // check we're registered
            RegistrationDetails registrationDetails = RegistrationManager.getInstance(this).getRegistrationDetails();
            if (!registrationDetails.isRegistered()) {
                BralatroTools.log(getClass().getName(), "Device is not registered, ignoring alert start");
                return;
            }

            // if this is an event enqueued OR call event then there is no need to force a location refresh
            if (event.isValidToEnqueue() || alertType == 6) {
                BralatroTools.log(getClass().getName(), "Alert location is recent (or call alert), skipping location refresh");

                // if using GPS for auto alerts is disabled there is no need to refresh the location
            } else if (!MccServiceSettings.getUseGpsForAutoAlerts(this)) {
                BralatroTools.log(getClass().getName(), "GPS for auto alerts disabled, skipping location refresh");

                // if the network is roaming there is no need to refresh the location
            } else if (MccServiceSettings.isUserRoaming(this)) {
                BralatroTools.log(getClass().getName(), "User is roaming, skipping location refresh");

            } else {
                // after the alert threshold, check on the main thread whether the alert is still running
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(MccService.this.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BralatroTools.log(getClass().getName(), "Checking if location services need starting for alert type " + alertType);
                                // shutdownBackgroundMonitoring may have cleared mAlertCollector
                                // during the delay, so the null check covers that case.
                                if (mAlertCollector != null && mAlertCollector.hasAlertStarted(alertType)) {
                                    BralatroTools.log(getClass().getName(), "Alert type " + alertType + " still running, starting location service");
                                } else {
                                    BralatroTools.log(getClass().getName(), "Alert type " + alertType + " not running, skipping location refresh");
                                }
                            }
                        });
                    }
                }, MccServiceSettings.ALERT_DURATION_THRESHOLD + 2000L);
            }
        } catch (Exception ex) {
            // Exceptions are logged rather than thrown, so a failing callback does not crash the
            // collector that called it.
            BralatroTools.logException(MccService.class.getName(), ex);
        }
    }

    @Override
    public void callEventEnded(AlertEvent event, final int alertType) {
        // Call events reuse the alert path with ignoreLocation false; call alerts (type 6) still
        // go to EventQueue through that path's type check.
        alertEventEnded(event, alertType, false);
    }

    @Override
    public void callEventMosScoreCalculated(double avgMos, int from, int to) {

    }

    @Override
    public void callEventStarted(AlertEvent event, final int alertType) {
        alertEventStarted(event, alertType);
    }

    /**
     * Returns null until turnOnBackgroundMonitoring has run at least once.
     */
    public DataCollector getDataCollector() {
        return mDataCollector;
    }

    public MccService getInstance() {
        return this;
    }

    /**
     * Acts only while the foreground flag is set. stopForeground(true) also removes the foreground
     * notification, and clearing the flag lets the next showServiceNotification go into the
     * foreground again.
     */
    public void hideServiceNotification() {
        if (mServiceIsInForeground) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.cancel(SERVICE_NOTIFICATION_ID);

            stopForeground(true);
            mServiceIsInForeground = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        BralatroTools.log(MccService.class.getName(), "MccService received binding.");
        // ServiceBinder declares no methods, so a bound client gets the connection and nothing to
        // call on it.
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Set before anything else so later code in this run sees the real package name.
        PACKAGE_NAME = getApplicationContext().getPackageName();

        BralatroTools.log(MccService.class.getName(), "Starting v3.5.0 of Aptus");

        BralatroTools.loadUtcRealtimeOffsetFromSharedPreferences(this);

        MccServiceSettings.updateSettings(this);

        try {
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

            // Installs the handler only once and passes the previous default to it; the instanceof
            // test keeps a repeated onCreate from wrapping the handler around itself.
            if (!(currentHandler instanceof BralatroUncaughtExceptionHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new BralatroUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), "MCC", "MCC_UncaughtExceptions.log", this.getApplicationContext()));
            }
        } catch (Exception ex) {  }

        BralatroTools.log(MccService.class.getName(), "MccService 3.5.0 (" + MccApiInfo.BUILD + ") started ...");

        // basic device information
        BralatroTools.log(MccService.class.getName(), "Operator: " + MccServiceSettings.getOperatorName() + " (" + MccServiceSettings.getAppOperator() + ")");
        BralatroTools.log(MccService.class.getName(), "Device: " + BralatroTools.getDeviceInfo());
        BralatroTools.log(MccService.class.getName(), "Memory: total=" + Runtime.getRuntime().totalMemory() + " free=" + Runtime.getRuntime().freeMemory() + " max=" + Runtime.getRuntime().maxMemory());

        // check we have permissions to start the service
        if (!hasRequiredPermissions(this)) {
            BralatroTools.logError(MccService.class.getName(), "Unable to start MccService, insufficient permissions!");
            stopSelf();
            return;
        }

        // if the service is not yet registered attempt to set up a registration request
        if (!MccServiceSettings.isBigData()) {
            RegistrationDetails details = RegistrationManager.getInstance(this).getRegistrationDetails();
            if (!details.isRegistered()) {
                BralatroTools.log(MccService.class.getName(), "Device is not registered, attempting the initial registration");
                // The static isRunning flag keeps a second registration thread from starting while
                // one is already running.
                if (!MccServiceHttpThread.isRunning) {
                    MccServiceHttpThread httpThread = new MccServiceHttpThread(this, true, false);
                    httpThread.start();
                }
            }
        }

        // register broadcast receivers
        try {
            // Unregistering first avoids registering the same receiver twice; the exception thrown
            // when it was not registered is ignored.
            unregisterReceiver(mReinitialiseServiceBroadcastReceiver);
        } catch (Exception ex) {
            //Not registered
        }
        // App actions are registered as not exported, while the system shutdown broadcast uses a
        // plain registration.
        ContextCompat.registerReceiver(this, mReinitialiseServiceBroadcastReceiver, new IntentFilter(REINITIALISE_SERVICE_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        registerReceiver(mShutdownBroadcastReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
        // Wrapped so that a failure here does not skip time sync and work scheduling below.
        try { ContextCompat.registerReceiver(this, mRemoteSettingsUpdatedBroadcastReceiver, new IntentFilter("com.bralatro.mcc.api.REMOTE_SETTINGS_UPDATED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED); } catch (Exception ex) { }

        AppConfig.timesync.init(this);
        WorkScheduler ws = new WorkScheduler(this);
        ws.scheduleAllWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BralatroTools.log(MccService.class.getName(), "Shutting down MccService");
        shutdown();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BralatroTools.log(MccService.class.getName(), "onStartCommand startId=" + startId + " flags=" + flags);
        try {
            if (intent != null && intent.getExtras() != null) {
                // set up the notification from the details passed in the start intent
                Bundle extras = intent.getExtras();

                // A missing icon extra gives 0 from getInt, so no small icon is set. Importance
                // defaults to IMPORTANCE_DEFAULT, and the channel id and name default to the two
                // literals shown.
                setupServiceNotification((Intent) extras.get(EXTRA_NOTIFICATION_INTENT),
                                    extras.getString(EXTRA_NOTIFICATION_TITLE),
                                    extras.getString(EXTRA_NOTIFICATION_TEXT),
                                    extras.getInt(EXTRA_NOTIFICATION_ICON_RESOURCE),
                                    extras.containsKey(EXTRA_NOTIFICATION_IMPORTANCE) ? extras.getInt(EXTRA_NOTIFICATION_IMPORTANCE) : NotificationManager.IMPORTANCE_DEFAULT,
                                    extras.containsKey(EXTRA_NOTIFICATION_CHANNEL_ID) ? extras.getString(EXTRA_NOTIFICATION_CHANNEL_ID) : "aptus",
                                    extras.containsKey(EXTRA_NOTIFICATION_CHANNEL_NAME) ? extras.getString(EXTRA_NOTIFICATION_CHANNEL_NAME) : "COLLECTION");

                // reinit below refreshes again; that second call does nothing if this one already
                // put the service into the foreground.
                refreshServiceNotification(false);

                // re initialise the service (collectors and notification)
                BralatroTools.log(getClass().getName(), "onStartCommand intent.getExtras()=" + intent.getExtras().toString() );
                reinit();
            }
        } catch (Exception ex) {
            // never crash the service
        }
        return START_STICKY;
    }

    public void refreshServiceNotification(boolean hiddenStartup) {
        if (hiddenStartup) {
            hideServiceNotification();
        }
        showServiceNotification();
    }

    public void reinit() {
        // Re-shows the notification, then any one of five conditions shuts monitoring down: low
        // RAM, no location permission, not registered, nothing enabled, or the telephony manager
        // refusing. Example: 6 GiB RAM, location granted, registered, only wifi events on and the
        // telephony check allowing gives turnOnBackgroundMonitoring.
        refreshServiceNotification(false);

        boolean missingLocationPermissions = !hasRequiredLocationPermissions(this);
        if (missingLocationPermissions) {
            // location permission has not been granted, background monitoring disabled
            BralatroTools.logWarning(MccService.class.getName(), "Location permission have not been granted, background monitoring disabled");
        }

        boolean notRegistered =  false;
        // Outside big data mode, registration is required; in big data mode notRegistered stays
        // false.
        if (!MccServiceSettings.isBigData()) {
            RegistrationDetails details = RegistrationManager.getInstance(this).getRegistrationDetails();
            notRegistered = !details.isRegistered();
        }

        if (isLowRamDevice() || missingLocationPermissions || notRegistered||
                !isAnyBackgroundMonitoringEnabled()||
                !MetricellTelephonyManager.getInstance(this).isBackgroundMonitoringAllowed()) {

            BralatroTools.log(MccService.class.getName(), "Shutting down Background Monitoring if not shut already");
            shutdownBackgroundMonitoring();
        } else {
            BralatroTools.log(MccService.class.getName(), "Enabling Background Monitoring if not enabled already");
            turnOnBackgroundMonitoring();
        }
    }

    /**
     * Only stores the values; nothing is shown until showServiceNotification or
     * refreshServiceNotification runs.
     */
    public void setupServiceNotification(Intent notificationIntent, String notificationTitle, String notificationText, int notificationIcon, int importance, String channelId, String channelName) {
        mNotificationIntent = notificationIntent;
        mNotificationTitle = notificationTitle;
        mNotificationText = notificationText;
        mNotificationIcon = notificationIcon;
        mImportance = importance;
        mChannelId = channelId;
        mChannelName = channelName;
    }

    public void showServiceNotification() {
        if (!mServiceIsInForeground) {
            try {
                // If title, text or intent is missing, the method returns with no notification and
                // the service stays out of the foreground.
                if (mNotificationTitle != null && mNotificationText != null && mNotificationIntent != null) {

                    // Notification channels exist only from Android 8.0 (API 26), so older
                    // versions post without one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Create a NotificationChannel
                        NotificationChannel notificationChannel = new NotificationChannel(mChannelId, mChannelName, mImportance);
                        notificationChannel.setLightColor(Color.BLUE);
                        // The channel hides the notification's content on the lock screen and
                        // shows no launcher badge.
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                        notificationChannel.setShowBadge(false);
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (mNotificationManager != null) {
                            mNotificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, mChannelId)
                        .setContentTitle(mNotificationTitle)
                        .setContentText(mNotificationText)
                        .setOngoing(true)
                        // keep the notification when it is tapped
                        .setAutoCancel(false)
                        .setTicker(mNotificationText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mNotificationText))
                        .setWhen(System.currentTimeMillis());

                    if (mNotificationIcon != 0) {
                        builder.setSmallIcon(mNotificationIcon);
                    }
                    PendingIntent resultPendingIntent = null;
                    if (mNotificationIntent != null) {
                        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an
                        // existing matching pending intent, and FLAG_IMMUTABLE is added from API
                        // 23.
                        resultPendingIntent = PendingIntent.getActivity(this, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                    } else {
                        // Android 12 and later reject a PendingIntent made without FLAG_IMMUTABLE
                        // or FLAG_MUTABLE, so both calls set FLAG_IMMUTABLE where it exists.
                        resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                    }

                    builder.setContentIntent(resultPendingIntent);

                    Notification notification = builder.build();
                    // If building or startForeground throws, the catch leaves the flag false, so a
                    // later call tries again.
                    startForeground(27882, notification);
                    mServiceIsInForeground = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mServiceIsInForeground = false;
            }
        }
    }

    public void shutdown() {
        // Called from onDestroy and the shutdown receiver. The steps inside the try run in order,
        // and an exception at any step ends the sequence there and is logged.
        hideServiceNotification();
        try {
            AppConfig.timesync.removeListener();
            hideServiceNotification();
            shutdownBackgroundMonitoring();

            unregisterReceiver(mReinitialiseServiceBroadcastReceiver);
            unregisterReceiver(mShutdownBroadcastReceiver);

            // Resets the stored last-sending timestamps of the upload thread and the remote
            // settings thread.
            MccServiceHttpThread.resetLastSendingTimestamp(this);
            MccServiceRemoteSettingsHttpThread.resetLastSendingTimestamp(this);

            unregisterReceiver(mRemoteSettingsUpdatedBroadcastReceiver);
        } catch (Exception ex) {
            BralatroTools.logException(MccService.class.getName(), ex);
        }
    }

    /**
     * Empty binder returned by onBind.
     */
    public class ServiceBinder extends Binder {
    }
}
