package com.bralatro.mcc.api.workers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.types.DataCollection
import connection.ConnectionInfo
import org.json.JSONObject
import java.util.Locale

/**
 * The device's state now, as one DataCollection under the SDK's keys: network operator and
 * technology, roaming, data state and DNS, battery, language, app and handset, and the latest
 * location fix (when one is known).
 */
fun ConnectionInfo.getDataCollection(context: Context): DataCollection {
    val data = DataCollection()
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    try {
        tm?.networkOperatorName?.let { data.putString("network_operator_name", it, false) }
        tm?.let { data.putBoolean("is_roaming", it.isNetworkRoaming, false) }
        @Suppress("MissingPermission")
        val type = try { tm?.dataNetworkType ?: 0 } catch (e: SecurityException) { 0 }
        data.putString("network_type", networkTypeName(type), false)
    } catch (e: Exception) {
    }
    val connection = getConnection(0, true)
    if (connection != null) {
        data.putString(
            "json_mobile_data_state",
            if (connection.isConnected) "connected" else if (connection.isAvailable) "disconnected_available" else "disconnected",
            false
        )
        connection.primaryDns?.let { data.putString("primary_dns", it, false) }
        connection.secondaryDns?.let { data.putString("secondary_dns", it, false) }
    }
    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    if (battery != null) {
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level >= 0 && scale > 0) data.putInt("battery_level", level * 100 / scale, false)
    }
    data.putString("device_language", Locale.getDefault().language, false)
    data.putString("device_locale", Locale.getDefault().toString(), false)
    data.putString("app_platform", "android", false)
    data.putString("os_version", Build.VERSION.RELEASE ?: "", false)
    data.putString("build_model", Build.MODEL ?: "", false)
    data.putString("build_manufacturer", Build.MANUFACTURER ?: "", false)
    data.putString("app_version", MccServiceSettings.getAppVersion(context) ?: "", false)
    getLocationTracker().getLastLocation()?.let { fix ->
        val lat = fix.latitude
        val lon = fix.longitude
        if (lat != null && lon != null) {
            val prefix = if (fix.provider == "network") "network_location" else "gps_location"
            data.putDouble("${prefix}_lat", lat, false)
            data.putDouble("${prefix}_lon", lon, false)
            data.putLong("${prefix}_fix_time", fix.time, false)
            fix.accuracy?.let { data.putObject("${prefix}_accuracy", it, false) }
        }
    }
    return data
}

/**
 * The service point now, as the speed-test points carry it: flat keys technology (gsm, umts, lte),
 * service_state, mobile_data_state and call_state, and the serving cell's mcc and mnc when known.
 */
fun ConnectionInfo.getJsonServiceObject(): JSONObject {
    val point = JSONObject()
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return point
    try {
        @Suppress("MissingPermission")
        val type = try { tm.dataNetworkType } catch (e: SecurityException) { 0 }
        when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> point.put("technology", "gsm")
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP -> point.put("technology", "umts")
            TelephonyManager.NETWORK_TYPE_LTE -> point.put("technology", "lte")
        }
        val connection = getConnection(0, true)
        point.put(
            "mobile_data_state",
            if (connection == null) "unavailable" else if (connection.isConnected) "connected" else if (connection.isAvailable) "disconnected_available" else "disconnected"
        )
        point.put("service_state", if (connection != null && connection.isConnected) "in_service" else "searching")
        @Suppress("DEPRECATION")
        val callState = try { tm.callState } catch (e: SecurityException) { TelephonyManager.CALL_STATE_IDLE }
        point.put("call_state", when (callState) {
            TelephonyManager.CALL_STATE_RINGING -> "ringing"
            TelephonyManager.CALL_STATE_OFFHOOK -> "off_hook"
            else -> "idle"
        })
        val operator = tm.networkOperator
        if (operator != null && operator.length >= 5) {
            point.put("mcc", operator.substring(0, 3).toInt())
            point.put("mnc", operator.substring(3).toInt())
        }
    } catch (e: Exception) {
    }
    return point
}

private fun networkTypeName(type: Int): String = when (type) {
    TelephonyManager.NETWORK_TYPE_GPRS -> "GPRS"
    TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE"
    TelephonyManager.NETWORK_TYPE_UMTS -> "UMTS"
    TelephonyManager.NETWORK_TYPE_HSDPA -> "HSDPA"
    TelephonyManager.NETWORK_TYPE_HSUPA -> "HSUPA"
    TelephonyManager.NETWORK_TYPE_HSPA -> "HSPA"
    TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPAP"
    TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
    TelephonyManager.NETWORK_TYPE_NR -> "NR"
    else -> "UNKNOWN"
}
