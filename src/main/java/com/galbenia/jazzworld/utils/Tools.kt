package com.galbenia.jazzworld.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import app.util.AppUtils
import remoteconfig.AppInitializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helpers of the View-based screens, called both as Tools.x(...) and Tools.instance.x(...). The
 * declarative screens have their own Tools in shared/utils; the checks that both have
 * (isValidValue / hasValue, openUrl, terminateApp / killApp) behave the same.
 */
object Tools {

    @JvmStatic
    val instance: Tools
        get() = this

    /** A value counts when it is not null, not empty and not the text "null". */
    @JvmStatic
    fun isValidValue(value: String?): Boolean {
        return value != null && value.isNotEmpty() && !value.equals("null", ignoreCase = true)
    }

    /** Whether both numbers have the same last ten digits (with or without a country prefix). */
    @JvmStatic
    fun compareLastTenDigits(first: String?, second: String?): Boolean =
        AppUtils.isSameLastTenDigits(first, second)

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * A feature is on when its remote-config flag is "true" or "1". A flag that was never
     * delivered leaves the feature off.
     */
    @JvmStatic
    fun isFeatureAccessible(context: Context?, featureKey: String?): Boolean {
        if (context == null || !isValidValue(featureKey)) return false
        val value = AppInitializer.instance.getConfigValue(featureKey!!)
        return value.equals("true", ignoreCase = true) || value == "1"
    }

    /** Keeps the screens at the font scale they were designed for, whatever the system setting. */
    @JvmStatic
    fun setScreenScaling(activity: Activity?) {
        if (activity == null) return
        val configuration = activity.resources.configuration
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            val metrics = activity.resources.displayMetrics
            metrics.scaledDensity = configuration.fontScale * metrics.density
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(configuration, metrics)
        }
    }

    /** Tells the user the device can't run the app; the only way on is closing it. */
    @JvmStatic
    fun showDeviceCompromisedMessage(activity: Activity?, message: String?) {
        if (!isActivityAlive(activity)) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                activity!!.finishAffinity()
            }
            .show()
    }

    @JvmStatic
    fun openUrl(activity: Activity?, url: String?) {
        try {
            if (activity != null && isValidValue(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent.createChooser(intent, "search"))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Whether API calls go to the MSA endpoints (true) or the older mono endpoints: remote config
     * "prodApiTypeParam" (kept as AppPreferences' prod API type) set to "mono" chooses the latter.
     */
    @JvmStatic
    fun checkCallMono(): Boolean = !"mono".equals(AppPreferences.getInstance().getProdApiType(), ignoreCase = true)

    /** The current time in UTC as "yyyy-MM-dd'T'HH:mm:ss'Z'". */
    @JvmStatic
    fun getCurrentUtcTimestamp(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }

    /** The number a text holds, or 0.0 when it holds none. */
    @JvmStatic
    fun toDoubleOrZero(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    /** The number a text holds, or -1 when it holds none. */
    @JvmStatic
    fun toFloatOrMinusOne(value: String?): Float = value?.trim()?.toFloatOrNull() ?: -1f

    /** Ends the app's process. */
    @JvmStatic
    fun terminateApp() {
        Process.killProcess(Process.myPid())
    }

    /** Logs an ad's behaviour (clicked, failed, shown) for a screen, off the main thread. */
    @JvmStatic
    fun googleAdsEventsLog(screenType: String, thirdParty: String, adBehaviour: String) {
        CoroutineScope(Dispatchers.IO).launch(block = ToolsGoogleAdsEventsLogClosure(screenType, thirdParty, adBehaviour))
    }
}
