/*
 * Stand-in for the outside data-collector library's telephony manager (not served): a thin layer
 * over the platform TelephonyManager that also says whether collection is allowed on this device.
 * Collection is allowed unless the device has no telephony; the data SIM counts as collected when a
 * SIM is present.
 */
package telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class MetricellTelephonyManager {
    private static MetricellTelephonyManager instance;

    private final Context context;
    private final TelephonyManager telephonyManager;

    private MetricellTelephonyManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized MetricellTelephonyManager getInstance(Context context) {
        if (instance == null) instance = new MetricellTelephonyManager(context);
        return instance;
    }

    public static MetricellTelephonyManager forContext(Context context) {
        return getInstance(context);
    }

    public TelephonyManager getTelephonyManager() { return telephonyManager; }

    /** Re-reads the SIM and network state (the platform answers live, so nothing is cached). */
    public void refreshState(Context context) { }

    public boolean isCollectionAllowed() { return telephonyManager != null; }

    public boolean isBackgroundMonitoringAllowed() { return isCollectionAllowed(); }

    public boolean isDataSimCollected() { return checkSimPresence(); }

    public boolean checkSimPresence() {
        return telephonyManager != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    @SuppressWarnings("deprecation")
    public int getCallState() {
        try { return telephonyManager.getCallState(); } catch (SecurityException e) { return TelephonyManager.CALL_STATE_IDLE; }
    }

    @SuppressWarnings("deprecation")
    public void listen(PhoneStateListener listener, int events) {
        if (telephonyManager != null && listener != null) telephonyManager.listen(listener, events);
    }

    @SuppressLint("MissingPermission")
    public String getSubscriberId() {
        try { return telephonyManager.getSubscriberId(); } catch (Exception e) { return null; }
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public int getNetworkType() {
        try { return telephonyManager.getDataNetworkType(); } catch (Exception e) { return TelephonyManager.NETWORK_TYPE_UNKNOWN; }
    }

    @SuppressLint("MissingPermission")
    public void requestCellInfoUpdate(Context context) {
        if (telephonyManager == null || android.os.Build.VERSION.SDK_INT < 29) return;
        try {
            Executor direct = Runnable::run;
            telephonyManager.requestCellInfoUpdate(direct, new TelephonyManager.CellInfoCallback() {
                @Override public void onCellInfo(List<CellInfo> cellInfo) { }
            });
        } catch (Exception ignored) { }
    }

    @SuppressLint("MissingPermission")
    public List<CellInfo> getAllCellInfo() {
        try {
            List<CellInfo> cells = telephonyManager.getAllCellInfo();
            return cells != null ? cells : Collections.<CellInfo>emptyList();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public CellLocation getCellLocation() {
        try { return telephonyManager.getCellLocation(); } catch (Exception e) { return null; }
    }
}
