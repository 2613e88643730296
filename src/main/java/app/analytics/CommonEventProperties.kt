/*
 * Builds a set of device and app properties: local time, VPN, network, app version, ad-blocker
 * detection and a region code. trackScreenEvent attaches these to special events. isSpecialEvent
 * decides which events qualify, and addCommonProperties then merges the map that
 * getCommonProperties builds fresh on each call. Each check handles a null context by returning
 * "No" or a fallback value, and treats an exception as a negative or empty result instead of
 * throwing.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import app.util.AppLogger
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

object CommonEventProperties {

    /**
     * Installed package names are compared with these entries without regard to case.
     */
    private val adBlockerPackages  =
        listOf(
            "com.adguard.android",
            "org.adaway",
            "com.blockthis",
            "com.getadblock.adblockbrowser",
            "com.frostnerd.dnsfilter",
            "dnsfilter.android",
        )

    // ---- Add common props to an existing eventMap
    fun addCommonProperties(eventMap: HashMap<String, String?>, context: Context?) {
        // Writes straight into the caller's map, replacing any existing value under the same key.
        getCommonProperties(context = context).forEach { (key, value) ->
            eventMap[key] = value
        }
    }

    // ---- helpers
    private fun toYesNo(flag: Boolean): String = if (flag) "Yes" else "No"

    // Events that get the common properties attached
    fun isSpecialEvent(eventName: String?): Boolean {
        // The name is trimmed before being compared with the app-open event and the alternate
        // event name.
        val event = eventName?.trim().orEmpty()
        return event == AppOpenEvents.getAppOpenEvent()
                || event == AppConfig.getAlternateEventName()
    }

    /**
     * True when any network currently known reports a VPN transport. Networks without capabilities
     * are skipped, and any exception counts as no VPN.
     */
    fun isVpnActive(context: Context?): Boolean {
        if (context == null) return false
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nets = cm.allNetworks
            for (n in nets) {
                val caps = cm.getNetworkCapabilities(n) ?: continue
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true
                }
            }
            false
        } catch (_: Exception) {
            false
        }
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        return AppUtils.isNetworkAvailable(context = context)
    }

    /**
     * Counts as enabled if Private DNS is on or a package from the list is installed.
     */
    fun isAdBlockerEnabled(context: Context?): Boolean {
        if (context == null) return false
        return isPrivateDnsEnabled(context = context) || hasAdBlockerPackage(context)
    }

    /**
     * Returns false for an empty package list or on any exception.
     */
    private fun hasAdBlockerPackage(context: Context): Boolean {
        return try {
            val pm = context.packageManager
            val flags = 0
            val packages = pm.getInstalledPackages(flags)
            if (packages.isEmpty()) {
                return false
            }
            packages.any { pkg ->
                adBlockerPackages.any { adBlockerItem -> adBlockerItem.equals(pkg.packageName, true) }
            }
        } catch (_: Exception) {
            false
        }
    }

    // Private DNS set to a hostname or automatic mode counts as an ad blocker
    private fun isPrivateDnsEnabled(context: Context): Boolean {
        // On versions before P this check always returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return try {
            val mode = Settings.Global.getString(context.contentResolver, "private_dns_mode")
            // Only these two modes count. "off", an unset value or any other mode gives false.
            mode == "hostname" || mode == "opportunistic"
        } catch (_: Exception) {
            false
        }
    }

    /**
     * On P and later this is the long version code, and on earlier versions the int version code,
     * both as text. A null context or any failure gives the fixed fallback.
     */
    fun getAppVersion(context: Context?): String {
        if (context == null) return "162"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }.let { pkgInfo ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pkgInfo.longVersionCode.toString()
                } else {
                    @Suppress("DEPRECATION")
                    pkgInfo.versionCode.toString()
                }
            }
        } catch (_: Exception) {
            "162"
        }
    }
    /**
     * Local time with its UTC offset, produced by java.time from O onward and by SimpleDateFormat
     * before that. Returns an empty string on failure.
     */
    fun getDeviceDateTime(): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
                ZonedDateTime.now(ZoneId.systemDefault()).format(formatter)
            } else {
                @Suppress("SimpleDateFormat")
                val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                fmt.timeZone = TimeZone.getDefault()
                fmt.format(Date())
            }
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Returns a fixed value that does not depend on the device.
     */
    fun getRegionCode(): String {
        return "SG1"
    }

    /**
     * Every value is computed at call time, so each special event carries the current state. The
     * map is also logged.
     */
    fun getCommonProperties(context: Context?): HashMap<String, String?> {
        val common = hashMapOf<String, String?>(
            "device_date_time" to getDeviceDateTime(),
            "is_vpn" to toYesNo(isVpnActive(context)),
            "is_network_available" to toYesNo(isNetworkAvailable(context)),
            "custom_app_version" to getAppVersion(context),
            "ad_blocker_enabled" to toYesNo(isAdBlockerEnabled(context)),
            "region_code" to getRegionCode()
        )
        AppLogger.log("SCREEN_TRACKING", "commonEventProperties => $common")
        return common
    }

}
