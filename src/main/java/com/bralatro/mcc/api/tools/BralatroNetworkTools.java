/*
 * Static helpers report the mobile network type, data and Wi-Fi connectivity and SIM presence,
 * reading from MetricellTelephonyManager and the platform ConnectivityManager.
 * getMobileDataConnectionType builds a manager for the context and passes it to getNetworkType,
 * which uses a debug override, a guess from registered cells, or the manager's own type, in that
 * order of preference. Most methods catch exceptions and return NETWORK_TYPE_UNKNOWN or false
 * instead of throwing.
 */
package com.bralatro.mcc.api.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.MccServiceSettings;

import java.util.List;

import telephony.MetricellTelephonyManager;

public abstract class BralatroNetworkTools {

    /**
     * Use this to get the {@link telephony.MetricellTelephonyManager} instead of direct calls to TelephonyService
     *
     * @return the {@link telephony.MetricellTelephonyManager}
     */
    public static MetricellTelephonyManager getTelephonyManager(Context context) {
        return MetricellTelephonyManager.forContext(context);
    }

    public static int getNetworkType(final Context context, MetricellTelephonyManager bralatroTelephonyManager) {
        try {
            // The override applies only in debug mode and only when it is positive, so 0 or a
            // negative value falls through to real detection.
            if (MccServiceSettings.DEBUG_MODE_ENABLED && MccServiceSettings.OVERRIDE_TECHNOLOGY > 0)
                return MccServiceSettings.OVERRIDE_TECHNOLOGY;
            // On Android 10 and later without READ_PHONE_STATE, the type is inferred from cell
            // info instead. A null context skips this branch.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context != null &&
                    BralatroTools.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED) {
                List<CellInfo> cellInfoList = getCellInfoList(context);
                if (cellInfoList == null || cellInfoList.isEmpty())
                    return TelephonyManager.NETWORK_TYPE_UNKNOWN;

                // The first registered cell decides the type: LTE gives LTE, WCDMA gives UMTS and
                // GSM gives EDGE. Any other cell class is skipped, and if nothing matches the
                // result is UNKNOWN.
                for (CellInfo ci : cellInfoList) {
                    if (ci.isRegistered()) {
                        if (ci instanceof CellInfoLte)
                            return TelephonyManager.NETWORK_TYPE_LTE;
                        if (ci instanceof CellInfoWcdma)
                            return TelephonyManager.NETWORK_TYPE_UMTS;
                        if (ci instanceof CellInfoGsm)
                            return TelephonyManager.NETWORK_TYPE_EDGE;
                    }
                }
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }

            int networkType = bralatroTelephonyManager.getNetworkType();
            // When the reported type is IWLAN and READ_PHONE_STATE is granted, the voice network
            // type is read by reflection instead.
            if (networkType == TelephonyManager.NETWORK_TYPE_IWLAN && context != null && BralatroTools.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                int networkTypeFix = BralatroTools.callMethodThroughReflection(bralatroTelephonyManager, "getVoiceNetworkType", 0, 100);

                // Integer.MAX_VALUE from the reflective call means no value was obtained, so
                // UNKNOWN is returned.
                return networkTypeFix != Integer.MAX_VALUE ? networkTypeFix : TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }

            return networkType;
        } catch (Exception e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    @SuppressWarnings("MissingPermission")
    private static List<CellInfo> getCellInfoList(final Context context) {
        try {
            MetricellTelephonyManager bralatroTelephonyManager = getTelephonyManager(context);
            // A fresh cell info update is requested only on Android 10 and later with coarse
            // location granted. Otherwise the current list is returned as is, and any exception
            // yields null, which getNetworkType treats as UNKNOWN.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
                bralatroTelephonyManager.requestCellInfoUpdate(context);
            }
            return bralatroTelephonyManager.getAllCellInfo();
        } catch (Exception ex) {
            return null;
        }
    }

    public static int getMobileDataConnectionType(final Context context) {
        // A null context returns UNKNOWN before any manager is created.
        if (context == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        MetricellTelephonyManager bralatroTelephonyManager = getTelephonyManager(context);
        int networkType = getNetworkType(context, bralatroTelephonyManager);

        return networkType;

    }

    public static boolean hasDataConnection(final Context context) {

        try {

            // Without ACCESS_NETWORK_STATE, or with no active network, the result is false.
            if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isConnected();
                }
            }
        } catch (Exception e) {
            //suppressed
        }

        return false;
    }

    public static boolean isSimPresent(final Context context)
    {
        try {
            MetricellTelephonyManager mtm = MetricellTelephonyManager.forContext(context);
            // Any exception while querying the SIM gives false.
            return mtm.checkSimPresence();
        } catch (Exception e)
        {

        }

        return false;
    }

    public static boolean isWifiConnected(final Context context)
    {

        try {
            if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (activeNetwork != null) {
                    // Wi-Fi counts only if its network info is available and also connected.
                    return activeNetwork.isAvailable()?activeNetwork.isConnected():false;
                }
            }
        } catch (Exception e)
        {

        }

        return false;
    }

}
