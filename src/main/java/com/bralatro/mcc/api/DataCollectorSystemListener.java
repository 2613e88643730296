/*
 * Turns telephony, broadcast and Wi-Fi network events into calls on a DataCollector, and turns
 * Wi-Fi connections into queued events. init must run first. It creates the phone-state listener
 * and the broadcast receiver, picks listen flags from the granted permissions, starts a background
 * HandlerThread and registers the Wi-Fi listener. reinit and shutdown work on the objects init
 * left in the fields. Phone and connectivity callbacks reach the collector only while it is
 * non-null. Wi-Fi connections come from a network callback on Android N and later, or from a
 * broadcast before that. They are throttled, then snapshotted, tagged and saved to the EventQueue
 * on the handler thread.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import telephony.MetricellTelephonyManager;

public class DataCollectorSystemListener {

    // Constants
    private static final long HOTSPOT_EVENT_THROTTLE = 10000; // 10 seconds

    // Variables
    private Context context = null;
    /**
     * Target of every phone-state and connectivity callback; each callback checks it for null
     * before use.
     */
    private DataCollector dataCollector = null;
    /**
     * Created by init and reused by reinit; shutdown stops it listening and then sets it to null.
     */
    private PhoneStateHandler phoneStateHandler = null;
    /**
     * One receiver object is registered for several actions in init, and for Wi-Fi state before
     * Android N, so the single unregisterReceiver call in shutdown removes all of them.
     */
    private ConnectivityReceiver connectivityReceiver = null;

    // Wi-Fi connectivity
    private long lastHotspotEventTime = 0;
    /**
     * Both this and networkCallback are set only on Android N and later when ACCESS_NETWORK_STATE
     * is granted; unregisterWifiCallback acts only when both are non-null.
     */
    private ConnectivityManager connectivityManager = null;
    private ConnectivityManager.NetworkCallback networkCallback = null;

    // Handler and HandlerThread
    private Handler handler = null;

    /**
     * Only stores the context and collector; nothing is registered until init runs.
     */
    public DataCollectorSystemListener(Context context, DataCollector dataCollector) {
        this.context = context;
        this.dataCollector = dataCollector;
        if (context instanceof MccService) {

        }
    }

    // INITIALISATION
    public void init() {
        // Everything runs in one try, so an exception part-way leaves the later steps undone;
        // shutdown checks each field it undoes for null, so it can still run afterwards.
        try {
            phoneStateHandler = new PhoneStateHandler();
            connectivityReceiver = new ConnectivityReceiver();

            MetricellTelephonyManager tm = BralatroNetworkTools.getTelephonyManager(context);

            // Set flags for the PhoneStateListener
            int events = 0;

            // Flags for SIM state listener
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && BralatroTools.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Before Android M without READ_PHONE_STATE, only service-state changes are
                // requested.
                events = events | PhoneStateListener.LISTEN_SERVICE_STATE;
            } else {
                // Reached on Android M and later whatever the permission state, or before M when
                // READ_PHONE_STATE is granted.
                events = events | PhoneStateListener.LISTEN_CALL_STATE;
                events = events | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE;
                events = events | PhoneStateListener.LISTEN_SERVICE_STATE;
            }

            // Flag for cell change listener
            if ((
                    BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                    BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Cell location is requested when either coarse or fine location is granted. With
                // every permission granted, the flags end up as call state, data connection state,
                // service state and cell location.
                BralatroTools.logWarning(this.getClass().getName(),
                        "Location permission not available, not listening for cell location");
            } else {
                events = events | PhoneStateListener.LISTEN_CELL_LOCATION;
            }

            // Start listening
            tm.listen(phoneStateHandler,
                    events);

            // Listen for various changes from broadcasts
            context.registerReceiver(connectivityReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
            // Each action gets its own filter but the same receiver object; onReceive tells them
            // apart by the intent's action.
            context.registerReceiver(connectivityReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            context.registerReceiver(connectivityReceiver, new IntentFilter(
                    Intent.ACTION_SCREEN_ON));
            context.registerReceiver(connectivityReceiver, new IntentFilter(
                    Intent.ACTION_SCREEN_OFF));

            // Outgoing-call broadcasts are registered only when PROCESS_OUTGOING_CALLS is granted.
            if (BralatroTools.checkSelfPermission(context, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED) {
                context.registerReceiver(connectivityReceiver, new IntentFilter(
                        Intent.ACTION_NEW_OUTGOING_CALL));
            }

            // Start a HandlerThread for the hotspot event work
            HandlerThread thread = new HandlerThread("HandlerThread");
            // The thread is started before its looper is read, because getLooper waits for the
            // looper to exist. shutdown quits this thread.
            thread.start();

            // Create a Handler to run on the HandlerThread
            handler = new Handler(thread.getLooper());

            // Register Wi-Fi network state change listener
            registerNetworkListener(context);

        } catch (Exception err) {
            // Failures are logged, not rethrown, so a caller cannot tell from init whether
            // listening started.
            BralatroTools.logException(DataCollectorSystemListener.class.getName(), err);
        }
    }

    // REINITIALISING
    public void reinit() {
        // Recomputes the same listen flags as init from the current permissions, so permissions
        // granted since init take effect; it reuses the handler created by init and registers no
        // broadcasts.
        try {
            MetricellTelephonyManager tm = BralatroNetworkTools.getTelephonyManager(context);
            int mSimDetectionEvents = Build.VERSION.SDK_INT < Build.VERSION_CODES.M && BralatroTools.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ?
                    PhoneStateListener.LISTEN_SERVICE_STATE :
                    (PhoneStateListener.LISTEN_CALL_STATE |
                            PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
                            PhoneStateListener.LISTEN_SERVICE_STATE);

            // Stays LISTEN_NONE unless coarse or fine location is granted.
            int mCellChangeEvents = PhoneStateListener.LISTEN_NONE;
            if ((BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                    BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                BralatroTools.logWarning(this.getClass().getName(),
                        "Location permission not available, not listening for cell location");
            } else {
                mCellChangeEvents = PhoneStateListener.LISTEN_CELL_LOCATION;
            }

            // Flush the events
            tm.listen(phoneStateHandler,
                    PhoneStateListener.LISTEN_NONE);

            // Start listening with the new event flags set
            tm.listen(phoneStateHandler,
                    mSimDetectionEvents | mCellChangeEvents);

        } catch (Exception err) {
            BralatroTools.logException(DataCollectorSystemListener.class.getName(), err);
        }
    }

    // SHUTDOWN
    public void shutdown() {
        // The phone and receiver steps null their field after undoing it, so a second call skips
        // them; the Wi-Fi step swallows its own errors.
        try {
            // Stop listening to phone state changes
            if (this.phoneStateHandler != null) {
                MetricellTelephonyManager tm = BralatroNetworkTools.getTelephonyManager(context);
                tm.listen(phoneStateHandler,
                        PhoneStateListener.LISTEN_NONE);
                this.phoneStateHandler = null;
            }
            // Stop listening to connectivity changes
            if (this.connectivityReceiver != null) {
                // One call removes every filter registered for this receiver in init and in
                // registerNetworkListener.
                this.context.unregisterReceiver(connectivityReceiver);
                this.connectivityReceiver = null;
            }

            // Unregister Wi-Fi hotspot connectivity listener
            unregisterWifiCallback();

            // Stop the HandlerThread started by init
            if (this.handler != null) {
                // Quitting the looper ends the HandlerThread; snapshot tasks still waiting in its
                // queue are dropped.
                this.handler.getLooper().quit();
                this.handler = null;
            }

        } catch (Exception err) {
            BralatroTools.logException(DataCollectorSystemListener.class.getName(), err);
        }
    }

    /**
     * Passes telephony callbacks to the collector; data-connection and service-state changes
     * refresh the cell location first.
     */
    private class PhoneStateHandler extends PhoneStateListener {

        public PhoneStateHandler() {
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            if (dataCollector != null) dataCollector.callbackCallStateChanged(state, phoneNumber);
        }

        /**
         * The collector is only told that the cell changed; the CellLocation argument is not
         * forwarded on any branch.
         */
        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                if (MccServiceSettings.OVERRIDE_CID > 0 && MccServiceSettings.OVERRIDE_LAC > 0) {
                    GsmCellLocation loc = new GsmCellLocation();
                    loc.setLacAndCid(MccServiceSettings.OVERRIDE_LAC, MccServiceSettings.OVERRIDE_CID);
                    if (dataCollector != null) dataCollector.callbackCellLocationChanged();
                } else if (dataCollector != null) {
                    dataCollector.callbackCellLocationChanged();
                }
            } else {
                if (dataCollector != null) dataCollector.callbackCellLocationChanged();
            }
        }

        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            super.onDataConnectionStateChanged(state, networkType);
            if (dataCollector != null) {
                // The refresh comes before the callback, so the location is updated before the
                // state change is reported.
                dataCollector.refreshCellLocation();
                dataCollector.callbackDataConnectionStateChanged(state, networkType);
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            // In debug mode a non-null override is applied to a copy of the system ServiceState,
            // and the copy is reported instead of the original.
            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                if (MccServiceSettings.OVERRIDE_SERVICE_STATE != null) {
                    ServiceState serviceStateOverride = new ServiceState(
                            serviceState);
                    // Recognised values map to a state, for example "in_service" gives
                    // STATE_IN_SERVICE; any other string leaves the copy with the system's own
                    // state.
                    if (MccServiceSettings.OVERRIDE_SERVICE_STATE.equals("out_of_service")) {
                        serviceStateOverride
                                .setState(ServiceState.STATE_OUT_OF_SERVICE);
                    } else if (MccServiceSettings.OVERRIDE_SERVICE_STATE.equals("emergency_only")) {
                        serviceStateOverride
                                .setState(ServiceState.STATE_EMERGENCY_ONLY);
                    } else if (MccServiceSettings.OVERRIDE_SERVICE_STATE.equals("in_service")) {
                        serviceStateOverride
                                .setState(ServiceState.STATE_IN_SERVICE);
                    } else if (MccServiceSettings.OVERRIDE_SERVICE_STATE.equals("telephony_off")) {
                        serviceStateOverride
                                .setState(ServiceState.STATE_POWER_OFF);
                    }
                    if (dataCollector != null) {
                        dataCollector.refreshCellLocation();
                        dataCollector.callbackServiceStateChanged(serviceStateOverride);
                    }
                } else {
                    if (dataCollector != null) {
                        dataCollector.refreshCellLocation();
                        dataCollector.callbackServiceStateChanged(serviceState);
                    }
                }
            } else {
                if (dataCollector != null) {
                    dataCollector.refreshCellLocation();
                    dataCollector.callbackServiceStateChanged(serviceState);
                }
            }
        }
    }

    /**
     * Acts on two actions. General connectivity changes go to the collector, and Wi-Fi network
     * state changes may record a hotspot connection. Other actions registered in init fall through
     * both branches.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action makes equals throw; the catch logs it instead of letting it escape
            // onReceive.
            try {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (dataCollector != null) {
                        dataCollector.callBackNetworkConnectivityChanged();
                    }
                } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                    // Wi-Fi state broadcasts are sticky, so registering replays the last one at
                    // once. It is skipped so that a connection made before registration is not
                    // recorded as new.
                    boolean ignore = isInitialStickyBroadcast();

                    // Both collection settings are read on every broadcast, so changing them needs
                    // no re-registration.
                    if (!ignore
                            && MccServiceSettings.getCollectWifiEvents(DataCollectorSystemListener.this.context)
                            && MccServiceSettings.getCollectWifiHotspots(DataCollectorSystemListener.this.context)) {
                        NetworkInfo networkInfo = intent
                                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        // Only a connected state goes on; disconnects and missing network info are
                        // ignored.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // Record the Wi-Fi connection event
                            handleWifiHotspotConnected(context);
                        }
                    }
                }
            } catch (Exception e) {
                BralatroTools.logException(ConnectivityReceiver.class.getName(), e);
            }
        }
    }


    /**
     * Handle Wi-Fi hotspot connectivity after throttling events if necessary
     *
     * @param context Context used to take the data snapshot
     */
    private void handleWifiHotspotConnected(Context context) {
        BralatroTools.log(DataCollectorSystemListener.class.getName(), "Wi-Fi hotspot connected");

        // Elapsed realtime is used so that wall-clock changes do not affect the throttle.
        long currentTime = SystemClock.elapsedRealtime();

        // With the 10-second throttle, a recorded event at 20000 ms and another at 25000 ms give
        // 5000, so the second is dropped. One at 31000 ms gives 11000 and is recorded, moving the
        // stamp to 31000. Because the stamp starts at 0, a connection within the first 10 seconds
        // after boot is dropped.
        long diff = Math.abs(lastHotspotEventTime - currentTime);

        if (diff > HOTSPOT_EVENT_THROTTLE) {

            // The stamp moves before the handler check. A connection seen while the handler is
            // null, before init or after shutdown, is dropped yet still opens a new window.
            lastHotspotEventTime = currentTime;

            if (handler != null)
                handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the HandlerThread, so the snapshot is taken off the thread that
                        // delivered the callback.
                        DataSnapshotProvider snapshotProvider = DataSnapshotProvider.Companion.getInstance(context);
                        DataCollection data = snapshotProvider.getSnapshot(true);

                        String jsonWifiState = data.getString("json_wifi_state");

                        // The snapshot is queued only when it reports the Wi-Fi state as
                        // connected. A null state throws and, like every failure here, is silently
                        // ignored.
                        if (jsonWifiState.equals("connected")) {

                            data.setEventType(5, 17);

                            EventQueue eventQueue = EventQueue.getInstance(DataCollectorSystemListener.this.context);

                            // The queue is looked up and saved with the listener's stored context,
                            // while add receives the context passed to this method.
                            eventQueue.add(context, data);
                            eventQueue.saveQueue(DataCollectorSystemListener.this.context);

                            // Here this is the anonymous Runnable, so the log tag is that class's
                            // name, not the listener's.
                            BralatroTools.log(this.getClass().getName(), "New Wi-Fi connection event added");
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }

    /**
     * Register a listener for connectivity changes. Uses differing mechanisms depending on SDK
     * version
     *
     * @param context Context passed on to the hotspot handler
     */
    private void registerNetworkListener(Context context) {
        // Set up Wi-Fi hotspot connectivity listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N - prefer to use ConnectivityManager::registerNetworkCallback
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                // ACCESS_NETWORK_STATE permission was granted
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    // Fires for each Wi-Fi network that becomes available; the settings are
                    // checked on every call.
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        if (MccServiceSettings.getCollectWifiEvents(DataCollectorSystemListener.this.context)
                                && MccServiceSettings.getCollectWifiHotspots(DataCollectorSystemListener.this.context)) {
                            // Record the Wi-Fi connection event
                            handleWifiHotspotConnected(context);
                        }
                    }
                };
                // The callback is created before the service lookup. If the lookup returns null,
                // the callback is kept but never registered, and unregisterWifiCallback skips it.
                // Without ACCESS_NETWORK_STATE, none of this runs and there is no Wi-Fi listener
                // on N and later.
                connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // The request matches only networks with Wi-Fi transport, so mobile data
                    // changes never reach onAvailable.
                    NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                    connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
                }
            }
        } else {
            // Lower than android N - ConnectivityReceiver listening for Wi-Fi network state broadcasts
            this.context.registerReceiver(connectivityReceiver, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    }

    /**
     * Only undoes the Android N callback; the pre-N Wi-Fi broadcast registration is removed by the
     * unregisterReceiver call in shutdown. Errors from unregistering, such as a callback that was
     * never registered, are ignored.
     */
    private void unregisterWifiCallback() {
        try {
            if (networkCallback != null && connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignore) {
        }
    }
}
