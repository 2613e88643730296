/*
 * Gathers app-wide helpers in one singleton: launching view, dial, SMS, store and PDF intents;
 * null-tolerant parsing and formatting of numbers and amounts; phone number checks and
 * normalization; date and time strings; hashing for request and response signatures; and feature
 * gating from remote config and stored preferences. Many helpers catch their own exceptions and
 * return a fallback such as -1, 0, an empty string or false instead of throwing. The mutable field
 * prefixLength is updated as a side effect when isValidPakistaniNumber accepts text, so
 * getPrefixLength reflects the last validated input. Remote access checks go from a category to a
 * JSON list parsed with Moshi, then to the entry for the installed version name and its access
 * level. isMsaMode combines a stored mode flag, the parent session and price-plan switches, and
 * reports its verdict through LogEvents.setPlatformProperty. The functions at the end re-expose
 * the extension helpers as plain calls under the names callers use.
 */
package com.galbenia.jazzworld.shared.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.provider.Telephony
import android.util.Base64
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galbenia.jazzworld.data.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigNewResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.appmodels.submitcomplaint.cachework.SubmitComplaintItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import logout.ApiSpecialCase
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintLimits
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.remotecongif.JazzRemoteConfig
import com.galbenia.jazzworld.utils.AppPreferences
import app.util.AppLogger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import timing.TimeValue

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

/**
 * Utility class for various common operations throughout the application.
 */
object Tools {

    /**
     * Expected full length of the number being typed, derived from its prefix by
     * updatePrefixLength. Each mapped value is the prefix length plus nine, so "03" gives 11. It
     * starts at 14 and changes only when isValidPakistaniNumber accepts text.
     */
    private var prefixLength = 14
    /**
     * Used when the validated text has no '3' to anchor a prefix, as with "", "0" or "+92".
     * Nothing in this object reassigns it.
     */
    private var fallbackPrefixLength = 15

    /**
     * Opens a URL
     * @param activity The current activity
     * @param url The URL to open
     */
    fun openUrl(activity: Activity?, url: String?) {
        // Any exception from parsing or launching is swallowed, so a failed launch shows nothing
        // to the user.
        try {
            // Blank text and the literal "null" both fail hasValue, so such URLs are never
            // launched.
            if (url.hasValue()) {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                // When some installed activity resolves the view intent, it is launched directly
                // and the chooser path is skipped.
                if (activity?.packageManager != null && intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return
                }
                // Without a resolving activity, the intent is still offered through a chooser
                // titled "search", so the system presents whatever options it has.
                if (activity?.packageManager != null)
                    activity.startActivity(
                        Intent.createChooser(
                            intent,
                            "search"
                        )
                    )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Get prefix length for Mobile Number
     */
    fun getPrefixLength(): Int {
        // Returns the value last set by updatePrefixLength, or 14 if no number has been validated
        // yet.
        return prefixLength
    }

    /** The number's digits only, the last 10 of a longer one (app.util's normalizePhoneNumber). */
    fun normalizePhoneNumber(phoneNumber: String?): String = app.util.normalizePhoneNumber(phoneNumber ?: "")

    /**
     * Get fallback prefix length for Mobile Number
     */
    fun getFallbackPrefixLength(): Int {
        // Always 15 here, since fallbackPrefixLength is never reassigned in this object.
        return fallbackPrefixLength
    }

    /**
     * Open app screen in application store (play store)
     * @param activity The current activity
     */
    fun openAppInStore(activity: Activity?) {
        try {
            // A null or finishing activity skips the store launch entirely.
            if (activity.isActivityActive()) {
                // The details URI targets this app's own package name. It opens only when some
                // installed app resolves market: links; otherwise nothing happens.
                val marketIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity?.packageName)
                )
                if (activity?.packageManager != null && marketIntent.resolveActivity(activity.packageManager) != null)
                    activity.startActivity(marketIntent)
            }
        } catch (ignored: java.lang.Exception) {

        }
    }

    /**
     * Send SMS
     */
    fun sendSms(context: Context?, toString: String, smsBody: String) {
        // Both recipient and body must have values, so a blank body means no intent is sent at
        // all.
        try {
            if (toString.hasValue() && smsBody.hasValue()) {
                // The recipient travels both in the smsto: URI and in the "address" extra, and the
                // text goes in "sms_body".
                val smsUri = Uri.parse("smsto:$toString")
                val smsIntent: Intent = Intent(Intent.ACTION_SENDTO, smsUri).apply {
                    putExtra("address", toString.toString())
                    putExtra("sms_body", smsBody)
                }

                // When a default SMS app is set, the intent is pinned to its package. With none,
                // the system picks the handler.
                val defaultSmsPackageName =
                    Telephony.Sms.getDefaultSmsPackage(context)
                defaultSmsPackageName?.let { smsIntent.setPackage(it) }

                context?.startActivity(smsIntent)
            }
        } catch (ex: Exception) {
            // Launch failures are logged rather than rethrown.
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    /**
     * Dial mobile number
     * @param activity
     * @param number
     */
    fun dialNumber(activity: Activity?, number: String?) {
        try {
            // ACTION_DIAL only prefills the dialer, so no call permission is involved. Uri.encode
            // escapes characters such as '#' so they survive inside the tel: URI.
            if (activity.isActivityActive() && number.hasValue()) {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    this.data = Uri.parse("tel:" + Uri.encode(number!!))
                }
                // The intent is launched only when canResolveIntent finds a handler.
                if (canResolveIntent(activity, intent) && activity != null)
                    activity.startActivity(intent)
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Check if the intent can be handled by an installed activity
     */
    fun canResolveIntent(activity: Activity?, intent: Intent): Boolean {
        // Starts false, so a finishing activity, an empty query result or any exception all report
        // that the intent cannot be handled.
        var canResolve = false
        try {
            if (activity.isActivityActive()) {
                val activities = activity?.packageManager?.queryIntentActivities(intent, 0)
                // Both checks must agree: queryIntentActivities must list at least one match and
                // resolveActivity must pick one.
                if (activities != null && activities.size > 0 && activity?.packageManager != null) {
                    if (intent.resolveActivity(activity.packageManager) != null)
                        canResolve = true
                }
            }
        } catch (ignored: Exception) {
        }
        return canResolve
    }

    /**
     * Parse FLOAT Value
     * @return Float, in case of Exception, default value is -1
     */
    fun String?.parseFloatSafe(): Float {
        // -1 is returned for null, for non-numeric text and also for the text "-1" itself, so
        // callers can't tell those cases apart.
        var resultFloat = -1.0f
        try {
            if (this != null)
                // Commas and spaces are stripped first, so "1,250.50" parses as 1250.5 and "1 000"
                // as 1000.
                this.replace(",", "")
                    .replace(" ", "")
                    .let {
                        // The isNumeric gate rejects forms that toFloat would accept, such as
                        // "1e3" or "NaN", so these also return -1.
                        if (isNumeric(it))
                            resultFloat = it.toFloat()
                    }
        } catch (e: NumberFormatException) {
            AppLogger.log("TAG_PRICE_CHECK", "getFloatFromString Exception: $resultFloat")
        }

        return resultFloat

    }

    /**
     * Parse INT Value
     * @return Int, in case of Exception, default value is -1
     */
    fun String?.parseIntSafe(): Int {
        try {
            if (this != null)
                this.replace(",", "")
                    .replace(" ", "")
                    .let {
                        if (isNumeric(it))
                            // Decimal text passes isNumeric but toInt throws, so "12.5" logs the
                            // exception and yields -1. The same happens for values beyond Int
                            // range.
                            return it.toInt()
                    }
        } catch (e: NumberFormatException) {
            AppLogger.logError("Exception", e.message ?: "")
        }
        return -1
    }

    /**
     * Kill the application process
     */
    fun killApp() {
        // Kills this app's own process; System.exit follows as a second way to stop the VM.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Check Empty String
     */
    fun String?.hasValue(): Boolean {
        // A value counts only if it is non-null, not empty and not the text "null" in any case.
        // Whitespace such as " " still counts as a value.
        return try {
            (this != null && !this.equals("null", true) && !this.equals("", true))
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Check Nullity of Activity
     */
    fun Activity?.isActivityActive(): Boolean {
        // Rejects both null and finishing activities, so callers can pass a nullable activity
        // without a separate null check.
        return (this != null && !this.isFinishing)
    }

    /**
     * Maps blank and "null" text to a real null and otherwise returns the input unchanged.
     */
    fun getNullIfEmptyValue(validate: String?): String? {
        return try {
            if (validate.hasValue()) validate else null
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Returns ParsedFirebaseRemoteConfig against app version
     */
    fun checkRemoteAccess(
        context: Context?,
        category: String?,
    ): Boolean {
        // Any failure below, whether parsing, an empty list or a missing entry, leaves this false,
        // so access is denied by default.
        var hasAccess = false
        if (context == null)
            return false

        try {
            // An unrecognized category maps to an empty config string, which yields no usable list
            // and therefore no access.
            val responseString = getRemoteConfigString(category)

            // The config value is a JSON array of per-version entries. A fresh Moshi adapter is
            // built on every call.
            val fireBaseRemoteConfigNewResponseList = Moshi
                .Builder()
                .build()
                .adapter<List<FireBaseRemoteConfigNewResponse>>(
                    Types.newParameterizedType(
                        List::class.java,
                        FireBaseRemoteConfigNewResponse::class.java
                    )
                )
                .fromJson(responseString)

            // Entries are matched against the installed versionName, ignoring case.
            val appVersionName = context.getAppVersionName()

            // A blank version name or an empty list returns false before any lookup.
            if (!hasConfigForVersion(appVersionName, fireBaseRemoteConfigNewResponseList))
                return false

            val defaultConfigForCurrentVersionApp: FireBaseRemoteConfigNewResponse? =
                findRemoteConfigForVersion(
                    appVersionName,
                    fireBaseRemoteConfigNewResponseList
                )

            // If no entry exists for this version, or the entry has no access level, the result
            // stays false.
            if (defaultConfigForCurrentVersionApp?.accesslevel.hasValue())
                hasAccess = checkAccessLevel(defaultConfigForCurrentVersionApp)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
        return hasAccess

    }

    /**
     * Remote config value holding the access rules of the given category
     */
    private fun getRemoteConfigString(category: String?): String {
        // Category matching ignores case. Each category reads its own remote key, and any other
        // category gives an empty string.
        return when {
            category.equals(UserTypes.ConfigKeys.goLootloKey(), true) -> {
                JazzRemoteConfig.getConfigValue(key = "goLootloConfigurationKey")
            }
            category.equals(UserTypes.ConfigKeys.gamesKey(), true) -> {
                JazzRemoteConfig.getConfigValue(key = "gamesConfigurationKey")
            }
            category.equals(UserTypes.ConfigKeys.chatbotKey(), true) -> {
                JazzRemoteConfig.getConfigValue(key = "chatbotConfigurationKey")
            }
            category.equals(UserTypes.ConfigKeysSecondary.aptusKey(), true) -> {
                JazzRemoteConfig.getConfigValue(key = "aptusConfigurationKey")
            }
            else -> ""
        }
    }

    /**
     * When the version has a value, a null list throws at the !!. checkRemoteAccess catches this,
     * so the outcome is still no access.
     */
    private fun hasConfigForVersion(
        appVersion: String?,
        configList: List<FireBaseRemoteConfigNewResponse>?
    ): Boolean {
        if (appVersion.hasValue()) {
            if (configList?.size!! > 0)
                return true
        }
        return false
    }

    /**
     * Scans in list order and returns the first entry whose androidVersion matches, so a later
     * duplicate for the same version is ignored. Null means no entry fits.
     */
    private fun findRemoteConfigForVersion(
        appVersion: String,
        configList: List<FireBaseRemoteConfigNewResponse>?
    ): FireBaseRemoteConfigNewResponse? {
        val size = configList?.size!!
        for (index in 0 until size) {
            if (isVersionMatched(appVersion, configList, index))
                return configList[index]
        }
        return null
    }

    /**
     * Entries with a blank or "null" androidVersion never match.
     */
    private fun isVersionMatched(
        appVersion: String,
        configList: List<FireBaseRemoteConfigNewResponse>?,
        index: Int
    ): Boolean {
        if (configList?.get(index)?.androidVersion.hasValue()) {
            if (appVersion.equals(configList!![index].androidVersion, true))
                return true
        }
        return false
    }

    /**
     * Access levels: "0" denies, "1" allows listed numbers or packages, "2" allows any logged-in
     * user as judged below, "3" allows everyone, and any other value denies.
     */
    private fun checkAccessLevel(defaultConfigForCurrentVersionApp: FireBaseRemoteConfigNewResponse?): Boolean {
        return when (defaultConfigForCurrentVersionApp?.accesslevel) {
            "0" -> {
                false
            }
            "1" -> {
                // The parent's msisdn is compared with the config's comma list by last 10
                // characters. For example, "03001234567" matches "923001234567" because both end
                // in "3001234567".
                val msisdnMatched = if (hasMsisdnValues(defaultConfigForCurrentVersionApp))
                    matchesCommaList(
                        DataManager.instance.getParentUserData()?.msisdn!!,
                        defaultConfigForCurrentVersionApp?.msisdn!!,
                        true
                    )
                else false
                // Package info is compared with whole list items, ignoring case. Because items
                // aren't trimmed, a config list with spaces after its commas won't match those
                // items.
                var packageMatched = false
                if (DataManager.instance.getParentUserData()?.packageInfo.hasValue() && defaultConfigForCurrentVersionApp?.packageinfo.hasValue())
                    packageMatched = matchesCommaList(
                        DataManager.instance.getParentUserData()?.packageInfo!!,
                        defaultConfigForCurrentVersionApp?.packageinfo!!,
                        false
                    )
                // Either match alone grants access.
                anyMatched(msisdnMatched, packageMatched)
            }
            "2" -> {
                isJazzUserLoggedIn()
            }
            "3" -> {
                true
            }
            else ->
                false
        }
    }

    /**
     * Both the parent's number and the config's list must have values before a number comparison
     * is tried. This also guards the !! calls in checkAccessLevel.
     */
    private fun hasMsisdnValues(response: FireBaseRemoteConfigNewResponse?): Boolean {
        val parentMsisdn = DataManager.instance.getParentUserData()?.msisdn
        val configMsisdn = response?.msisdn
        return parentMsisdn.hasValue() && configMsisdn.hasValue()
    }

    private fun anyMatched(msisdnMatched: Boolean, packageMatched: Boolean): Boolean {
        return msisdnMatched || packageMatched
    }

    /**
     * Requires DataManager's isNonJazzLogin() to be false and the current user data, not the
     * parent data used by level "1", to hold an msisdn.
     */
    private fun isJazzUserLoggedIn(): Boolean {
        return !DataManager.instance.isNonJazzLogin() && DataManager.instance.getUserData()?.msisdn.hasValue()
    }

    /**
     * Check If Mobile Data is ON/OFF
     */
    fun isMobileDataConnected(context: Context): Boolean {
        // True only when an active network exists and its type is mobile. Wi-Fi, other types, no
        // connection or any exception all give false.
        try {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNet = cm.activeNetworkInfo
            if (activeNet != null) {
                if (activeNet.type != ConnectivityManager.TYPE_WIFI && activeNet.type == ConnectivityManager.TYPE_MOBILE)
                    return true
            }
            return false
        } catch (ignored: Exception) {
            return false
        }
    }

    /**
     * Check if WiFi or mobile network is active
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // Only Wi-Fi and mobile count. An active network of any other type, such as ethernet, is
        // reported as unavailable.
        try {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNet = cm.activeNetworkInfo
            if (activeNet != null) {
                if (activeNet.type == ConnectivityManager.TYPE_WIFI || activeNet.type == ConnectivityManager.TYPE_MOBILE)
                    return true
            }
            return false
        } catch (ignored: Exception) {
            return false
        }
    }

    /**
     * Is Background service running or not
     * @param context
     * @param serviceClass
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        // Compares each running service's fully qualified class name with serviceClass.name. There
        // is no try block, so a failure from the system service reaches the caller.
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Get Android ID without dashes
     */
    fun androidId(context: Context): String {
        // Returns "" if reading the setting throws; otherwise returns the ID with every dash
        // removed.
        val androidId: String = try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: java.lang.Exception) {
            return ""
        }
        return try {
            androidId.replace("-", "")
        } catch (e: java.lang.Exception) {
            ""
        }
    }


    /**
     * Accepts partial input as it is typed. Each length has its own set of allowed beginnings, so
     * "0", "+9" and "0092" pass while "1" or "05" fail. Any value starting with "3" or "03" passes
     * at every length.
     */
    fun isValidPakistaniNumber(numChar: CharSequence): Boolean {
        return try {
            val value = if (numChar.isNotEmpty()) numChar.toString() else ""
            val currentValue = when (value.length) {
                // Empty text counts as valid. Because it has no '3', it then sets prefixLength to
                // the fallback.
                0 -> true
                1 -> value == "+" || value == "0" || value == "3" || value == "9"
                2 -> value in listOf("+9", "00", "03", "92") || value.take(1) == "3"
                3 -> value in listOf("+92", "009", "923", "920") || value.take(2) == "03" || value.take(
                    1
                ) == "3"
                4 -> value in listOf("0092", "+923", "+920", "9203") || value.take(3) == "923" || value.take(
                    2
                ) == "03" || value.take(
                    1
                ) == "3"
                5 -> value in listOf("00923", "00920", "+9203") || value.take(4) == "9203" || value.take(
                    4
                ) == "+923" || value.take(
                    3
                ) == "923" || value.take(2) == "03" || value.take(1) == "3"
                else -> value.take(6) == "009203" || value.take(5) == "00923" || value.take(5) == "00920" || value.take(
                    5
                ) == "+9203" || value.take(4) == "9203" || value.take(4) == "+923" || value.take(
                    3
                ) == "923" || value.take(2) == "03" || value.take(1) == "3"
            }
            // Only accepted text updates prefixLength, and any failure inside the update is
            // ignored. From six characters on, only the start is checked, so length and later
            // characters never cause rejection.
            if (currentValue) {
                try {
                    updatePrefixLength(value)
                } catch (ignored: Exception) {
                }
            }
            currentValue
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * The prefix runs up to and including the first '3': "03001234567" gives "03" and length 11,
     * and "+923…" gives "+923" and 13. With no '3' the substring is empty and the fallback
     * applies. A prefix outside the list leaves prefixLength unchanged.
     */
    private fun updatePrefixLength(number: String) {
        val prefix =
            number.substring(0, (number.indexOf("3", 0, true) + 1 ?: 0).coerceAtLeast(0))
        if (prefix.length > 0) {
            when (prefix) {
                "3" -> prefixLength = 10
                "03" -> prefixLength = 11
                "923" -> prefixLength = 12
                "+923", "9203" -> prefixLength = 13
                "00923", "+9203" -> prefixLength = 14
                "009203" -> prefixLength = 15
            }
        } else
            prefixLength = fallbackPrefixLength
    }

    /**
     * After trimming, accepts an optional sign, digits and at most one decimal point followed by
     * at least one digit. "-12", ".5" and " 3.14 " pass; "12.", "1e3", "1,000" and "" fail; null
     * gives false.
     */
    fun isNumeric(num: String?): Boolean {
        return try {
            val check = "[-+]?\\d*\\.?\\d+"
            num?.trim { it <= ' ' }?.matches(regex = check.toRegex()) ?: false
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Normalize a numeric number to 92 followed by its last 10 digits
     */
    fun String?.normalizeMobileNumber(): String {
        // Non-numeric text comes back unchanged, so "0300-1234567" stays as it is. Numeric text of
        // 10 or more characters becomes "92" plus its last 10, so "03001234567" gives
        // "923001234567". Shorter numbers and null give "".
        if (!isNumeric(this) && this != null)
            return this
        var normalized = ""
        try {
            if (this?.length != null && this.length >= 10)
                normalized = "92" + this.takeLast(10)
        } catch (ignored: java.lang.Exception) {
        }
        return normalized
    }

    /**
     * Splits the list on commas without trimming and returns true at the first item that matches.
     * When isFirebaseMethod is false, each item is compared whole, ignoring case; when true, only
     * the last 10 characters are compared, through equalsLast. A blank or "null" value never
     * matches.
     */
    fun matchesCommaList(
        toBeMatchValue: String,
        listTobeSplit: String,
        isFirebaseMethod: Boolean
    ): Boolean {
        return try {
            val listValues = listTobeSplit.split(",")
            if (listValues.isNotEmpty() && toBeMatchValue.hasValue() && listValues.isNotEmpty())
                if (!isFirebaseMethod)
                    listValues.indices.any { matchesAtIndex(toBeMatchValue, it, listValues) }
                else
                    listValues.indices.any { matchesLast10AtIndex(toBeMatchValue, it, listValues) }
            else false
        } catch (e: java.lang.Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            false
        }
    }

    private fun matchesLast10AtIndex(value: String, index: Int, listValues: List<String>): Boolean {
        return equalsLast(value, listValues[index])
    }

    private fun matchesAtIndex(value: String, index: Int, listValues: List<String>): Boolean {
        return value.equals(listValues[index], true)
    }

    /**
     * Returns the versionName of this app's own package. A null context, an unknown package, a
     * null versionName or any other failure gives "".
     */
    fun Context?.getAppVersionName(): String {

        var versionName = ""
        this ?: return ""
        try {
            var pInfo: PackageInfo? = null
            try {
                pInfo = this.packageManager.getPackageInfo(
                    packageName, 0
                )
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (pInfo != null) {
                versionName = pInfo.versionName ?: ""
            }

        } catch (ignored: java.lang.Exception) {

        }
        return versionName
    }

    /**
     * Get Current Date in DDMMYYYY format
     */
    fun getCurrentDateLong(): String {
        // Day, full English month name and year, whatever the device locale. The result is also
        // printed to standard output.
        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        val currentDateTime: String = sdf.format(Date())
        println(currentDateTime)
        return currentDateTime
    }

    /**
     * Get Current Date in d-MM-yyyy format
     */
    fun getCurrentDateDmy(): String? {
        // The day is not zero-padded but the month is, so day 5 of month 3 becomes "5-03-"
        // followed by the year. The stored complaint date is compared against this exact text.
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        var updatedMonth: String
        updatedMonth = if (month < 10)
            String.format("%02d", month)
        else
            month.toString()
        return "$currentDay" + "-" + "$updatedMonth" + "-" + "$year"
    }

    /**
     * Neither part is padded and a leading dash is added, so month 3 gives "-3-" followed by the
     * year.
     */
    fun getMonthYearKey(): String {
        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val monthYearKey = "" + month + "-" + year
        return "-$monthYearKey"
    }

    /**
     * Get Current Date in Short Format
     */
    fun getCurrentDateMonthShort(): String? {
        // Uses the device locale, so the abbreviated month name follows the current language.
        val d = Date()
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return dateFormat.format(d)

    }

    /**
     * Get Todays Date
     */
    fun getTodayDate(): String {
        // Year-month-day with no padding, so month 3, day 5 ends in "-3-5". This differs from
        // getDate, which pads both.
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val currentDay = calendar[Calendar.DAY_OF_MONTH]

        return "" + year + "-" + month + "-" + currentDay
    }

    /**
     * Get Date After Specified Days From Now
     */
    fun getDateAfterDays(days: Int): String {
        // Calendar.add rolls across month and year ends, and negative days count backward. Output
        // is yyyy-MM-dd in the default locale and is also printed.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        val time = calendar.time
        val outputFmt = SimpleDateFormat("yyyy-MM-dd")
        val currentTime = outputFmt.format(time)
        println("Current time => $currentTime")
        return currentTime.toString()

    }

    /**
     * Check if the given day of month is today
     */
    fun isRewardDayToday(receiveRewardDay: String): Boolean {
        // Compares with today's unpadded day of month, so "5" matches the fifth but "05" never
        // does.
        if (receiveRewardDay.hasValue()) {
            val calendar = Calendar.getInstance()
            if (calendar[Calendar.DAY_OF_MONTH].toString().hasValue()
                && receiveRewardDay.equals(calendar[Calendar.DAY_OF_MONTH].toString(), true)
            )
                return true
        }
        return false
    }

    /**
     * Verify Response Signature
     */
    fun verifyResponseSignature(data: String?, sign: String?): Boolean {
        // Outside MSA mode every response passes. Calling isMsaMode here may also send a platform
        // property update.
        if (isMsaMode()) {
            // data must be JSON object text; otherwise JSONObject throws JSONException, and
            // nothing here catches it.
            val jsonObject = JSONObject(data)
            var dataString = ""
            var responseConfig = ""
            if (jsonObject.has("dataString")
                && jsonObject.has("responseConfig")
            ) {
                dataString = jsonObject.getString("dataString")
                responseConfig = jsonObject.getString("responseConfig")
            }
            // The SHA-256 of dataString, the same fixed separator used by getFirebaseGenerateBody,
            // and sign must equal responseConfig exactly. The hex hash is never empty, so a
            // response lacking either field fails.
            return getSignatureHash(dataString + "SIGNATURE_SALT_PLACEHOLDER" + sign).equals(responseConfig)
        }
        return true
    }

    /**
     * Check if the response carries signature fields
     */
    fun hasSignatureParams(data: String?): Boolean {
        // Throws JSONException for text that isn't a JSON object, instead of returning false.
        val jsonObject = JSONObject(data)
        return jsonObject.has("dataString") && jsonObject.has("responseConfig")
    }


    /**
     * Get Current Time in specified format
     */
    fun getCurrentTime(): String {
        val date = Date()
        // 12-hour time with the marker attached and no space, such as "02:05:09PM" in an English
        // locale. The value is also printed.
        val formatter = SimpleDateFormat("hh:mm:ssa", Locale.getDefault())
        val finalString = formatter.format(date)
        println(finalString)
        return finalString
    }

    /**
     * Get current UTC date time in ISO format
     */
    fun getCurrentUtcDate(): String {
        // ISO-style UTC timestamp without milliseconds or a zone suffix, formatted in Locale.US so
        // the digits stay ASCII. Failures are logged and return "".
        var date: String
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            date = format.format(Date())
        } catch (e: Exception) {
            AppLogger.log("Mixpanel Date: ", "Date Exception: $e")
            date = ""
        }
        AppLogger.log("Mixpanel Date: ", date)
        return date
    }

    /**
     * Get signature hash of the request body
     */
    fun getFirebaseGenerateBody(requestBody: Any?, sign: String?): String {
        // Hashes the Gson JSON of the body, the fixed separator and sign. Gson omits null fields
        // by default, so only the body's non-null fields affect the hash.
        return sha256(Gson().toJson(requestBody) + "SIGNATURE_SALT_PLACEHOLDER" + sign)
    }

    /**
     * Get SHA-256 signature hash of the given value
     */
    fun getSignatureHash(value: String?): String {
        return sha256(value)
    }

    /**
     * Produces 32 lowercase hex characters; %02x formats each negative Byte in its unsigned
     * two-digit form. If MD5 were unavailable, the stack trace would be printed and an empty
     * string returned.
     */
    fun md5(value: String): String {
        val hexString = StringBuffer()
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(value.toByteArray(Charsets.UTF_8))
            val hash = digest.digest()
            for (b in hash) {
                hexString.append(String.format("%02x", b))
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return hexString.toString()
    }

    /**
     * SHA-256 hash as lowercase hex
     */
    fun getSha256Hash(input: String?): String {
        // Masking with 0xff turns each signed byte into 0 to 255, and one-digit results get a
        // leading zero, so byte 10 becomes "0a" and the result has 64 characters. Failures are
        // rethrown as RuntimeException.
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(input?.toByteArray(Charset.forName("UTF-8")))
            val hexString = StringBuilder()
            for (b in hash) {
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1)
                    hexString.append('0')
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * SHA-256 hash as lowercase hex
     */
    fun sha256(input: String?): String {
        // Same computation as getSha256Hash. getSignatureHash and getFirebaseGenerateBody both
        // route through this one.
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(input?.toByteArray(Charset.forName("UTF-8")))
            val hexString = StringBuilder()
            for (b in hash) {
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1)
                    hexString.append('0')
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Pads only one-character values: "5" gives "05", "12" stays, and blank or "null" gives "".
     */
    fun padTwoDigits(inputTimeValue: String): String {
        return if (inputTimeValue.hasValue()) {
            if (inputTimeValue.length < 2) "0$inputTimeValue" else inputTimeValue
        } else ""
    }

    /**
     * format Time in AM PM
     */
    fun formatTimeAmPm(stringTimeFormat: String): String {
        return try {
            // 24-hour "14:05:00" becomes "2:05 PM", with the marker from the default locale, and
            // unparseable text gives "". Parsing is lenient, so "25:00:00" rolls over instead of
            // failing.
            val sdf = SimpleDateFormat("HH:mm:ss")
            val dt = sdf.parse(stringTimeFormat)
            val sdfs = SimpleDateFormat("h:mm a")
            sdfs.format(dt)
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Format date time string as "h:mm a, d MMMM yyyy"
     */
    fun formatDateTime(inputDateString: String): String {
        // Input must be "dd-MM-yyyy hh:mm a", with an hour from 01 to 12 and an AM/PM marker in
        // the default locale. Anything else throws DateTimeParseException to the caller.
        val inputFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a")
        return DateTimeFormatter.ofPattern("h:mm a, d MMMM yyyy")
            .format(LocalDateTime.parse(inputDateString, inputFormatter))
    }

    /**
     * Format date string as "EEEE, d MMMM yyyy", returns input on failure
     */
    fun formatDateWithDay(inputDateString: String): String {
        // Parsing is lenient, so an out-of-range day rolls into the next month rather than
        // failing. Text that can't be parsed at all is logged and returned unchanged.
        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)
        return try {
            outputFormat.format(inputFormat.parse(inputDateString)!!)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            inputDateString
        }
    }

    /**
     * Format milliseconds as HH:mm:ss
     */
    fun formatMilliseconds(milliseconds: Long): String {
        // 3,725,000 ms gives 1 hour, a 125,000 ms remainder, 2 minutes and 5 seconds, so
        // "01:02:05". Zero gives "00:00:00", and 100 hours or more show all their digits.
        AppLogger.log("TAG_SERVICE", "formateMilliSeccond: milliseconds:$milliseconds")
        val hourMillis: Long = 3600000
        val hours = (milliseconds / hourMillis).toInt()
        val remainder = milliseconds % hourMillis
        val minutes = remainder.toInt() / 60000
        val seconds = (remainder % 60000 / 1000).toInt()
        val finalTimerString =
            (if (hours > 0) (if (hours < 10) "0$hours" else "$hours") + ":" else "00:") +
                    (if (minutes > 0) (if (minutes < 10) "0$minutes" else "$minutes") + ":" else "00:") +
                    (if (seconds < 10) "0$seconds" else "$seconds")
        AppLogger.log("TAG_SERVICE", "formateMilliSeccond: finalTimerString:$finalTimerString")
        return finalTimerString
    }

    /**
     *  Clear cached data if app version is updated
     */
    fun clearCacheIfVersionChanged(context: Context): Boolean {

        // An empty stored version, as on first run, or any difference from the installed
        // versionName triggers clearing. The comparison ignores case.
        val installedAppVersion =
            PrefUtils.getString2(context, PrefUtils.PrefKeys.appVersionKey, "")
        val shouldClearCache =
            !installedAppVersion.hasValue() || !installedAppVersion.equals(context.getAppVersionName(), true)

        // The current version is saved before clearing, so a failure while clearing still prevents
        // another clear on the next launch with the same version.
        PrefUtils.putString(
            context,
            PrefUtils.PrefKeys.appVersionKey,
            context.getAppVersionName()
        )
        // Only these cache keys are cleared here; other cached entries survive an update. Clearing
        // errors are logged, and the method still returns true.
        if (shouldClearCache)
            try {
                NetworkCacheManager.clearCacheData(context, "key_dynamic_dashboard_widget")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_dashboard_games")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_dashboard_discount")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_packages")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_banner")
                NetworkCacheManager.clearCacheData(context, "key_all_menu")
                NetworkCacheManager.clearCacheData(context, "key_ad_space_widget")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_banner")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_recommended")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_live_update")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_bip_special")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_big_image")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_horo_scope")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_button_grid_faith")
                NetworkCacheManager.clearCacheData(context, "key_dynamic_widget_button_flash_sale")

            } catch (e: java.lang.Exception) {
                AppLogger.logError("Exception", e.message ?: "")
            }

        return shouldClearCache
    }

    /**
     * Parse DOUBLE Value
     * @return Double, in case of Exception, default value is 0
     */
    fun String?.doubleSafe(): Double {
        // Unlike the Int, Float and Long parsers, this returns 0.0, not -1, for null or
        // non-numeric text.
        var resultInt = 0.0
        try {
            if (this != null)
                this.replace(",", "")
                    .replace(" ", "")
                    .let {
                        if (isNumeric(it))
                            resultInt = it.toDouble()
                    }
        } catch (e: java.lang.NumberFormatException) {
        }
        return resultInt
    }

    /**
     * Parse LONG Value
     * @return Long, in case of Exception, default value is -1
     */
    fun String?.safeLong(): Long {
        // Decimal text such as "12.5" passes isNumeric but toLong throws, so it yields -1, as does
        // text beyond Long range.
        var resultInt = -1L
        try {
            if (this != null)
                this.replace(",", "")
                    .replace(" ", "")
                    .let {
                        if (isNumeric(it))
                            resultInt = it.toLong()
                    }
        } catch (ignored: java.lang.Exception) {
        }
        return resultInt
    }

    /**
     * Get Consolidated String From String Objects
     * @param first : Output string in case data found at first level
     * @param second : Output string in case data found at second level
     * @return Returns blank string in case both supplied string is invalid else
     * returns 1st string if data found in it or 2nd string
     */
    fun firstNonEmpty(first: String?, second: String?): String {
        // Text "null" counts as empty, so ("null", "x") returns "x".
        return when {
            first.hasValue() -> first!!
            second.hasValue() -> second!!
            else -> ""
        }
    }

    /**
     * Returns 1st string if it has data, else 2nd string if it has data, else blank string
     */
    fun getFirstValidValue(first: String?, second: String?): String {
        // Makes the same selection as firstNonEmpty.
        return when {
            first.hasValue() -> first!!
            second.hasValue() -> second!!
            else -> ""
        }
    }

    /**
     * Summarized amount value
     * @return Double
     */
    fun addAmount(
        summarizedAmount: Double,
        s1: String?
    ): Double {
        var firstAmount = 0.0
        try {
            if (s1 != null)
                firstAmount = s1.toDouble()
        } catch (ignored: Exception) {
        }
        return summarizedAmount + firstAmount
    }

    /**
     * Subtract Amount in Double then return String Value in two decimals
     * @param s : summarized amount string
     * @param s1 : String of amount which needs to subtract from s
     * @return String
     */
    fun subtractAmounts(s: String?, s1: String?): String {
        // Both amounts are assigned only after both parse, so one bad value zeroes both: ("100",
        // "abc") gives "0", while ("100.5", "0.5") gives "100".
        var firstAmount = 0.0
        var secondAmount = 0.0
        try {
            val first = if (s != null) s.toDouble() else 0.0
            val second = if (s1 != null) s1.toDouble() else 0.0
            firstAmount = first
            secondAmount = second
        } catch (ignored: Exception) {
        }

        return formatTwoDecimals(firstAmount - secondAmount)
    }

    /** Megabytes (as text) in gigabytes, two decimals, dropping ".00"; unreadable text counts as 0. */
    fun formatMegabytes(megabytes: String?): String = formatTwoDecimals(megabytes.doubleSafe() / 1024.0)

    /**
     * Format with two decimals, dropping ".00"
     */
    fun formatTwoDecimals(value: Double?): String {
        // Rounds to two places and drops an all-zero fraction, so 3.5 gives "3.50" and 4.004 gives
        // "4". A null value formats as "null", fails the split and returns "0".
        var formatted: String
        try {
            formatted = String.format("%.2f", value)
            if (formatted.split(".")[1].equals("00"))
                formatted = formatted.split(".")[0]
        } catch (e: Exception) {
            formatted = "0"
        }
        return formatted
    }

    /**
     * Format amount with thousand separators and at most two significant decimals
     */
    fun formatAmount(value: String?): String {
        // Commas are removed and the whole part gets thousands separators. The fraction is kept
        // only if it has a non-zero digit, cut or padded to two places: "1234.50" gives
        // "1,234.50", "1234.05" gives "1,234.05", "1234.5" gives "1,234.50", "1234.567" gives
        // "1,234.56", and "1234.00" gives "1,234".
        if (value != null && value.length != 0) {
            try {
                val amount = value.replace(",", "")
                val wholePart: String
                val decimalPart: String
                if (amount.contains(".")) {
                    wholePart = amount.split(".")[0]
                    decimalPart = amount.split(".")[1]
                } else {
                    wholePart = amount
                    decimalPart = ""
                }
                var decimals = ""
                // The loop only searches for the first non-zero digit. Once it finds one, it takes
                // the fraction's first two characters, not digits from that position.
                for (digit in decimalPart) {
                    if (digit == '0' || digit.toString() == "00" || digit.toString() == "000")
                        continue
                    decimals = if (decimalPart.length >= 2)
                        "." + decimalPart.substring(0, 2)
                    else if (decimalPart.length == 1)
                        ".$decimalPart" + "0"
                    else
                        decimalPart
                    break
                }
                val format = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
                format.applyPattern("#,###,###")
                // An empty or non-numeric whole part, as in ".5" or "abc", throws, and the method
                // returns "".
                return format.format(wholePart.toDouble()) + decimals
            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    /**
     * Format amount with thousand separators, keeping the decimal part as is
     */
    fun formatAmountKeepDecimals(value: String?): String {
        // The fraction is appended untouched, so "1234567.891" gives "1,234,567.891". Text that is
        // only commas, blank or "null" gives "".
        try {
            if (value?.replace(",", "").hasValue()) {
                val wholePart: String
                val decimalPart: String
                if (value!!.contains(".")) {
                    wholePart = value.split(".")[0]
                    decimalPart = "." + value.split(".")[1]
                } else {
                    wholePart = value
                    decimalPart = ""
                }
                val format = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
                format.applyPattern("#,###,###")
                return format.format(wholePart.replace(",", "").toDouble()) + decimalPart.replace(",", "")
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * Format amount with thousand separators and ".00" decimals
     */
    fun formatAmountWithTrailingZeros(value: String?): String {
        // Whole numbers get ".00" from the pattern, so "1234" gives "1,234.00". Text with a point
        // keeps its own fraction, so "1234.5" gives "1,234.5".
        try {
            if (value?.replace(",", "").hasValue()) {
                val wholePart: String
                val decimalPart: String
                if (value!!.contains(".")) {
                    wholePart = value.split(".")[0]
                    decimalPart = "." + value.split(".")[1]
                } else {
                    wholePart = value
                    decimalPart = ""
                }
                val format = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
                format.applyPattern(if (decimalPart.isEmpty()) "#,###,###.00" else "#,###,###")
                return format.format(wholePart.replace(",", "").toDouble()) + decimalPart.replace(",", "")
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * Blank and "null" text return "" before formatAmount is reached.
     */
    fun formatAmountSafe(value: String?): String {
        if (value != null) {
            try {
                if (value.hasValue())
                    return formatAmount(value)
            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    /**
     * Multiply by 1024 and format
     */
    fun multiplyBy1024(value: String?): String {
        // Parses as Float, scales, rounds to two places, then formats with formatAmount: "2" gives
        // "2,048" and "0.5" gives "512". Null, empty or bad text stays "0".
        var result = "0"
        if (value != null) {
            try {
                if (value.length != 0) {
                    val converted = java.lang.Float.valueOf(value) * 1024
                    result = formatAmount(String.format("%.2f", converted))
                }
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Divide by 1024 and format
     */
    fun divideBy1024(value: String?): String {
        // "1536" gives 1.50 and so "1.50", while "2048" gives "2". Null, empty or unparseable text
        // gives "0".
        var result = "0"
        if (value != null) {
            try {
                if (value.length != 0) {
                    val converted = java.lang.Float.valueOf(value) / 1024
                    result = formatAmount(String.format("%.2f", converted))
                }
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Only updates an item already stored with a counter; isUserAllowToSubmitComplaint seeds that
     * item at 1 for a new day or number. The counter rises by one, and the number is replaced when
     * one is given. With nothing stored, nothing is written.
     */
    fun incrementComplaintCounter(
        context: Context,
        selectedMsisdn: String?
    ) {

        val data = SubmitComplaintItem(
            counter = 1,
            date = getCurrentDateDmy(),
            msisdn = selectedMsisdn
        )

        PrefUtils.getSubmitComplaint(context).let {
            if (it != null && it.counter != null) {
                it.counter = it.counter!! + 1
                if (selectedMsisdn != null)
                    it.msisdn = selectedMsisdn
                PrefUtils.saveSubmitComplaint(context, it)
            }
        }
    }

    /**
     * Check if today's complaint counter still allows a new complaint
     */
    fun isUserAllowToSubmitComplaint(context: Context, msisdn: String?): Boolean {
        // A null msisdn is always allowed without reading storage. A stored item for today and the
        // same number is checked against the parent or secondary limit. Otherwise the item is
        // reset to counter 1 for today, and the complaint is allowed.
        var isAllowed = true
        if (msisdn != null) {
            val isParent = DataManager.instance.isCurrentUserParrent()
            val item = PrefUtils.getSubmitComplaint(context)
            try {
                if (item.date.hasValue()) {
                    if (item.date?.equals(getCurrentDateDmy(), true)!! && item.msisdn.equals(msisdn, true)) {
                        // The check is counter greater than limit. With a limit of 2 and one
                        // increment per submission, the counter goes 1, 2, 3, and the third
                        // attempt of the day is refused.
                        isAllowed = isWithinComplaintLimit(isParent, item)
                        AppLogger.log("TAG_COMPLAIN_COUNTER", "isUserAllowToSubmitComplaint:  $isAllowed")
                        return isAllowed
                    }
                }
                PrefUtils.saveSubmitComplaint(context, SubmitComplaintItem(1, getCurrentDateDmy(), msisdn))
            } catch (e: Exception) {
                AppLogger.logError("Exception", e.message ?: "")
                // Any failure while reading or saving refuses the complaint.
                isAllowed = false
            }
        }
        return isAllowed
    }

    private fun isWithinComplaintLimit(isParent: Boolean, item: SubmitComplaintItem): Boolean {
        return if (isParent) isWithinParentLimit(item) else isWithinSecondaryLimit(item)
    }

    /**
     * A null counter counts as within the limit.
     */
    private fun isWithinSecondaryLimit(item: SubmitComplaintItem): Boolean {
        if (item.counter != null && item.counter!! > ComplaintLimits.getSecondaryUserLimit())
            return false
        return true
    }

    private fun isWithinParentLimit(item: SubmitComplaintItem): Boolean {
        if (item.counter != null && item.counter!! > ComplaintLimits.getParentUserLimit())
            return false
        return true
    }

    /**
     * Get entity id left padded with zeros to 11 characters
     */
    fun racEntityId(): String? {
        // Left-pads the entity ID with zeros to 11 characters: 13 minus the trimmed length, less
        // 2. So "12345" gets six zeros and becomes "00000012345". IDs of 11 characters or more get
        // no zeros, and a missing ID gives "".
        val s = StringBuilder()
        if (DataManager.instance.getParentUserData()?.entityId.hasValue()) {
            val st: Int =
                13 - DataManager.instance.getParentUserData()?.entityId?.trim()!!.length
            for (n in 0 until st - 2) {
                s.append("0")
            }
            s.append(DataManager.instance.getParentUserData()?.entityId!!)
        }
        return s.toString().trim()
    }

    /**
     *  Check Last 10 Character Of Two Numbers Are Same Or Not
     *  @return Boolean
     */
    fun equalsLast(s1: String?, s2: String?): Boolean {
        // Compares the last 10 characters ignoring case, so "923001234567" equals "03001234567". A
        // value shorter than 10 characters is compared as "".
        return try {
            val first = if (s1 != null && s1.length >= 10) s1.takeLast(10) else ""
            (if (s2 != null && s2.length >= 10) s2.takeLast(10) else "").equals(first, true)
        } catch (ignored: java.lang.Exception) {
            false
        }
    }

    /**
     * Compare two numbers ignoring dashes
     */
    fun isNumberEqualIgnoringDash(first: String?, second: String?): Boolean {
        // Only dashes are removed, so "0300-1234567" equals "03001234567" but a spaced form does
        // not. Two nulls compare as equal.
        return try {
            var firstNumber = first
            var secondNumber = second
            if (firstNumber.hasValue() && firstNumber?.contains("-")!!)
                firstNumber = firstNumber.replace("-", "")
            if (secondNumber.hasValue() && secondNumber?.contains("-")!!)
                secondNumber = secondNumber.replace("-", "")
            firstNumber.equals(secondNumber)
        } catch (e: Exception) {
            false
        }
    }

    fun matchesRemoteNumber(isNumber: String?): Boolean {

        // A stored mode flag of 1 forces true and 2 forces false. A flag of 0, or any other value,
        // falls through to the remote list.
        if (AppPreferences.getInstance().getModeFlag() != 0) {
            if (AppPreferences.getInstance().getModeFlag() == 1) {
                return true
            } else if (AppPreferences.getInstance().getModeFlag() == 2) {
                return false
            }
        }

        val remoteConfigNumberList = JazzRemoteConfig.whichApisCallMonoOrMsa
        // The remote value is a comma list. Each trimmed item is compared exactly with the input,
        // so the input must already be in the list's number format.
        return (isNumber.hasValue() && remoteConfigNumberList.hasValue()) && remoteConfigNumberList.split(",").any {
            it.trim() == isNumber.toString()
        }


    }

    /**
     * Decide whether the MSA mode applies for the current user
     */
    fun isMsaMode(checkForceMono: Boolean = false): Boolean {
        // A non-zero stored mode flag decides on its own: 1 means MONO (false), and any other
        // non-zero value means MSA (true). This path sends no platform property.
        if (AppPreferences.getInstance().getModeFlag() != 0)
            return isModeFlagOtherThanOne()
        var isMsa = false
        try {
            // With checkForceMono set and the keep-to-mono preference at "1", the result is false
            // whatever the session.
            if (isForceMonoRequested(checkForceMono)) {
                setPlatformProperty("MONO")
                return false
            }
            // A session with both a parent msisdn and a token follows the price-plan switch.
            // Without one, MSA needs the all-login switch at "2" and a supported device.
            if (hasParentSession())
                isMsa = isParentMsaEnabled()
            else if (isNonParentMsaEnabled() && isDeviceSupportedForMsa())
                isMsa = true
        } catch (ignored: Exception) {
        }
        // The verdict is reported on every call that reaches here, including after an exception,
        // which yields MONO.
        if (isMsa)
            setPlatformProperty("MSA")
        else
            setPlatformProperty("MONO")
        return isMsa
    }

    private fun isModeFlagOtherThanOne(): Boolean {
        return AppPreferences.getInstance().getModeFlag() != 1
    }

    private fun isForceMonoRequested(checkForceMono: Boolean): Boolean {
        return checkForceMono && "1" == AppPreferences.getInstance().getProdKeepSpecificApiToMono()
    }

    private fun hasParentSession(): Boolean {
        return DataManager.instance.getParentUserData()?.msisdn.hasValue()
                && DataManager.instance.getParentUserData()?.token.hasValue()
    }

    private fun isNonParentMsaEnabled(): Boolean {
        // Only the exact value "2" enables it; a blank or "null" value does not.
        return AppPreferences.getInstance().getProdMsasSwitchAllLogin().hasValue()
                && "2".equals(AppPreferences.getInstance().getProdMsasSwitchAllLogin(), true)
    }

    fun isNoPackageMsaEnabled(): Boolean {
        return AppPreferences.getInstance().getProdMsasSwitchOnEmptyPriceplan().hasValue()
                && "2".equals(AppPreferences.getInstance().getProdMsasSwitchOnEmptyPriceplan(), true)
    }

    private fun isParentMsaEnabled(): Boolean {
        var isEnabled = true
        // Switch values: "1" off, "2" on, "3" by package match, "4" by device support. Any other
        // or missing value leaves MSA on.
        when (AppPreferences.getInstance().getProdMsasSwitchByPricePlan()) {
            "1" -> isEnabled = false
            "2" -> isEnabled = true
            "3" -> isEnabled = isPackageMatchedForMsa()
            "4" -> isEnabled = isDeviceSupportedForMsa()
        }
        return isEnabled
    }

    /**
     * Check once whether the parent package is in the MSA package list, result is cached
     */
    private fun isPackageMatchedForMsa(): Boolean {
        // The stored flag caches the first decision. With valid package info, it is set to
        // "false", flipped to "true" on the first case-insensitive list match, and later calls
        // return it without re-reading the package or the list.
        return if (AppPreferences.getInstance().getPackageMatchedFlag() == null) {
            val packageInfo = DataManager.instance.getParentUserData()?.packageInfo?.trim()
            if (isValidPackageInfo(packageInfo)) {
                AppPreferences.getInstance().setPackageMatchedFlag("false")
                // List items are not trimmed, so an item with a leading space won't match the
                // trimmed package info.
                val packageList = AppPreferences.getInstance().getMsaPackageList()?.split(",")
                if (packageList != null) {
                    for (item in packageList) {
                        if (matchesIgnoreCase(item, packageInfo)) {
                            AppPreferences.getInstance().setPackageMatchedFlag("true")
                            break
                        }
                    }
                }
                AppPreferences.getInstance().getPackageMatchedFlag()?.toBoolean()!!
            } else {
                // Invalid package info (blank, "null" or "-") is not cached; each call falls back
                // to the empty-price-plan switch.
                isNoPackageMsaEnabled()
            }
        } else {
            AppPreferences.getInstance().getPackageMatchedFlag()?.toBoolean()!!
        }
    }

    private fun isValidPackageInfo(packageInfo: String?): Boolean {
        return packageInfo.hasValue() && packageInfo != "-"
    }

    private fun matchesIgnoreCase(first: String?, second: String?): Boolean {
        return first.hasValue() && second.hasValue() && first.equals(second, true)
    }

    /**
     * Check the device SDK version and brand against the remote lists
     */
    fun isDeviceSupportedForMsa(): Boolean {
        // Both lists are matched with surrounding commas, so they must start and end with a comma:
        // SDK 30 matches ",29,30," but not "29,30". An empty brand list allows every brand, and
        // the brand match ignores case.
        val sdkVersion = Build.VERSION.SDK_INT
        val sdkVersions = AppPreferences.getInstance().getProdAndroidVersionForMsa()
        val brand = Build.BRAND
        val brands = AppPreferences.getInstance().getProdAndroidBrandsForMsa()
        return sdkVersions.hasValue() && sdkVersion.toString().hasValue() && sdkVersions != null
                && sdkVersions.contains(",$sdkVersion,", true)
                && (!brands.hasValue() || brands != null && brands.contains(",$brand,", true))
    }

    private fun setPlatformProperty(platform: String) {
        // Each call launches a new IO coroutine in a scope tied to no lifecycle. The property
        // update runs after isMsaMode returns and is not awaited.
        CoroutineScope(Dispatchers.IO).launch {
            LogEvents.setPlatformProperty(platform)
        }
    }

    /**
     * Only 12-character text is changed: the first two characters are dropped, and a "0" is added
     * if the rest doesn't start with one, so "923001234567" gives "03001234567". Other lengths are
     * returned as given, and null gives "".
     */
    fun normalizeNumber(keyNumber: String?): String {
        return try {
            if (keyNumber.hasValue() && keyNumber?.length == 12) {
                val trimTo10 = keyNumber.removeRange(0, 2)
                if (trimTo10[0] == '0')
                    trimTo10.toString()
                else
                    "0$trimTo10"
            } else {
                keyNumber ?: ""
            }
        } catch (ignore: java.lang.Exception) {
            ""
        }

    }

    /**
     * "923001234567" becomes "0300 1234567". Text shorter than four characters makes substring
     * throw and comes back without the space.
     */
    fun String?.formatPhoneSpaced(): String {
        // 1) null and prefix strip
        val raw = this.orEmpty().let { src ->
            if (src.hasValue() && src.length == 12) {
                val after = src.removeRange(0..1)      // drops the leading country code
                if (after[0] == '0') after else "0$after"  // ensures single leading 0
            } else src
        }
        val formatted = try {
            // 2) insert space after first 4 chars
            raw.substring(0, 4) + " " + raw.substring(4)
        } catch (ignore: java.lang.Exception) {
            raw
        }
        return formatted
    }

    /**
     * Uses the same normalization as formatPhoneSpaced but inserts a dash, so "923001234567"
     * becomes "0300-1234567".
     */
    fun String?.formatPhoneDashed(): String {
        // 1) null and prefix strip
        val raw = this.orEmpty().let { src ->
            if (src.hasValue() && src.length == 12) {
                val after = src.removeRange(0..1)      // drops the leading country code
                if (after[0] == '0') after else "0$after"  // ensures single leading 0
            } else src
        }
        val formatted = try {
            raw.substring(0, 4) + "-" + raw.substring(4)
        } catch (ignore: java.lang.Exception) {
            raw
        }
        return formatted
    }

    /**
     * Remove dashes and spaces from a picked number
     */
    fun removeNumberSeparators(pickedNumber: String): String {
        // "0300-123 4567" becomes "03001234567". Tabs and other whitespace stay, and blank or
        // "null" text gives "".
        return if (pickedNumber.hasValue())
            pickedNumber.replace("-", "").replace(" ", "").replace("  ", "")
        else ""
    }


    /**
     * Each of these three getters returns a remote config flag string unchanged.
     */
    fun getRemoteConfigTextB(): String {
        return JazzRemoteConfig.ufoneRechargeFlag
    }

    fun getRemoteConfigTextA(): String {
        return JazzRemoteConfig.telenorRechargeFlag

    }

    fun getRemoteConfigTextC(): String {

        return JazzRemoteConfig.zongRechargeFlag
    }

    /**
     * Builds the MD5 hex by hand on signed bytes. Any byte below 16, including every negative
     * byte, gets a '0' prefix, and a negative byte's toHexString has eight characters, so -1 first
     * becomes "0ffffffff". The replace below removes "0ffffff" and leaves "ff", while 5 gives "05"
     * and 32 gives "20".
     */
    fun encodePlanHash(planString: String): String {
        return try {
            val hashText: String = try {
                val digestBytes: ByteArray = try {
                    MessageDigest.getInstance("MD5").digest(planString.toByteArray(Charsets.UTF_8))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("Huh, MD5 should be supported?", e)
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException("Huh, UTF-8 should be supported?", e)
                }
                val sb = StringBuilder(digestBytes.size * 2)
                for (b in digestBytes) {
                    if (b < 16)
                        sb.append('0')
                    sb.append(Integer.toHexString(b.toInt()))
                }
                sb.toString()
            } catch (ignore: java.lang.Exception) {
                return ""
            }
            try {
                hashText.replace("0ffffff", "")
            } catch (ignore: java.lang.Exception) {
                hashText
            }
        } catch (ignore: java.lang.Exception) {
            ("")
        }
    }

    /**
     * All whitespace is removed before encoding, so "a b" and "ab" hash alike. Base64.DEFAULT
     * inserts line breaks, which are stripped before encodePlanHash.
     */
    fun encodeBase64Hash(planString: String): String {
        return encodePlanHash(
            Base64.encodeToString(
                planString.replace("\\s+".toRegex(), "").trim().toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            ).replace("\n", "")
        )
    }

    /**
     * Computes start minus stop with borrowing. For start 10:05:20 and stop 9:10:40, it borrows a
     * minute (4:80) and then an hour (9:64), giving 0:54:40. The borrows are written into start
     * through its setters, and any null component fails at !!.
     */
    fun timeDifference(start: TimeValue, stop: TimeValue): TimeValue {
        val timeResult = TimeValue(0, 0, 0)
        if (stop.getSeconds()!! > start.getSeconds()!!) {
            start.setMinutes(start.getMinutes()!! - 1)
            start.setSeconds(start.getSeconds()!! + 60)
        }
        timeResult.setSeconds(start.getSeconds()!! - stop.getSeconds()!!)
        if (stop.getMinutes()!! > start.getMinutes()!!) {
            start.setHours(start.getHours()!! - 1)
            start.setMinutes(start.getMinutes()!! + 60)
        }
        timeResult.setMinutes(start.getMinutes()!! - stop.getMinutes()!!)
        timeResult.setHours(start.getHours()!! - stop.getHours()!!)

        return timeResult
    }

    /**
     * get current system Date in String
     */
    fun getDate(): String {
        // Zero-padded yyyy-MM-dd in the default locale.
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * True when timeMillis lies within the last oldTimeMili milliseconds or later. With "60000", a
     * time 30 seconds ago passes and one 2 minutes ago fails. A blank or non-numeric window gives
     * false.
     */
    fun isTimestampValid(timeMillis: Long, oldTimeMili: String): Boolean {
        try {
            return oldTimeMili.hasValue() && timeMillis >= System.currentTimeMillis() - oldTimeMili.toLong()
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Check whether either code means success
     */
    fun isSuccessResponse(resultCode: String?, responseCode: String?): Boolean {
        // Either code alone signals success: resultCode "00" or responseCode "4000". Blank codes
        // are rejected before the !!.
        if (resultCode.hasValue() && resultCode?.equals("00", true)!!)
            return true
        if (responseCode.hasValue() && responseCode?.equals("4000", true)!!)
            return true
        return false
    }

    /**
     * Notify the special case handler when either code is "1001"
     */
    fun checkSpecialResultCode(resultCode: String?, responseCode: String?) {
        try {
            // "1001" in either code triggers setApiSpecialCase once; anything else does nothing.
            if ((resultCode.hasValue() && resultCode?.equals("1001", true)!!)
                || (responseCode.hasValue() && responseCode?.equals("1001", true)!!)
            )
                app.util.setApiSpecialCase(ApiSpecialCase.SpecialCode)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Check whether the string is valid JSON
     */
    fun isJSONValid(json: String?): Boolean {
        // Blank and "null" text count as invalid without parsing. Only JsonSyntaxException is
        // caught, so other failures propagate.
        var isValid = false
        if (json.hasValue()) {
            val gson = Gson()
            try {
                gson.fromJson(json, Any::class.java)
                isValid = true
            } catch (e: JsonSyntaxException) {
                AppLogger.log("JSON_VALID", "isJSONValid: $e")
            }
        }
        return isValid
    }

    fun toJsonString(obj: Any?): String {
        // A null object serializes as "null".
        return Gson().toJson(obj).toString()
    }

    /**
     * Collect all non null offers of the VAS response
     */
    fun getVasOffers(response: VasOfferResponse?): List<OfferObject> {
        // Flattens every group's offers in order, skipping null groups and null offers. A null
        // response or null data yields an empty list.
        val offers = ArrayList<OfferObject>()
        response?.data?.vasOffersList?.forEach { item ->
            item?.vasList?.forEach { offer ->
                if (offer != null)
                    offers.add(offer)
            }
        }
        return offers
    }

    /**
     * Get screen width in dp, or the given default on failure
     */
    fun getScreenWidthDp(context: Context, defaultWidth: Float): Float {
        // Divides the width in pixels by the density: 1080 px at density 3.0 gives 360 dp. Any
        // failure returns defaultWidth.
        val widthPixels: Float
        val density: Float
        try {
            val metrics = DisplayMetrics()
            (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)
            widthPixels = metrics.widthPixels.toFloat()
            density = metrics.density
        } catch (e: Exception) {
            return defaultWidth
        }
        return widthPixels / density
    }

    fun logEvent(activity: Activity?, eventName: String?, isEnabled: Boolean?) {
        try {
            // Blank or "null" names are not logged, and logging errors are ignored.
            if (eventName.hasValue())
                LogEvents.logEvent(eventName)
        } catch (ignored: Exception) {
        }
    }

    fun pauseWebViewTimers(view: WebView?) {
        if (view != null) {
            try {
                // WebView.pauseTimers applies to the whole process: it pauses the JavaScript and
                // layout timers of every WebView, not only this one.
                view.pauseTimers()
            } catch (ignored: Exception) {
            }
        }
    }

    fun clearCookies() {
        try {
            // Removal is asynchronous; the log line runs in the callback once removal completes.
            CookieManager.getInstance().removeAllCookies {
                AppLogger.log(AppLogger.getTag(), "Cookie removed:")
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Open a PDF stored in the app files directory
     */
    fun openPdfFile(filename: String, context: Context) {
        // The FileProvider authority is the package name plus ".fileprovider", which must match a
        // provider declared in the manifest. The file's existence isn't checked, and failures such
        // as having no PDF viewer are logged.
        try {
            val file = File(context.filesDir.absolutePath + "/" + filename)
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            // Setting flags replaces any earlier ones. NO_HISTORY keeps the viewer off the back
            // stack, and the read grant lets it open the content URI.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * Decode a Base64 string and append it to a file in the app files directory
     */
    fun saveBase64File(encodedFile: String, fileName: String, context: Context): File {
        // Decoding runs before the try, so malformed Base64 throws IllegalArgumentException to the
        // caller.
        val decodedBytes = Base64.decode(encodedFile, Base64.DEFAULT)
        val file = File(context.filesDir.absolutePath + "/" + fileName)
        var outputStream: FileOutputStream? = null
        try {
            // The stream opens in append mode, so saving the same name twice concatenates both
            // payloads. Write errors are logged, and the file is returned anyway.
            outputStream = FileOutputStream(file, true)
            outputStream.write(decodedBytes)
        } catch (e: IOException) {
            AppLogger.logError("Exception", e.message ?: "")
        } finally {
            try {
                outputStream?.close()
            } catch (ignored: IOException) {
            }
        }
        return file
    }

    /**
     * Compress the bitmap as JPEG and encode it in Base64
     */
    fun bitmapToBase64(context: Context, mBitmap: Bitmap): String {
        var bitmap: Bitmap? = mBitmap
        try {
            System.gc()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            try {
                val scale = Math.min(options.outWidth / 250, options.outHeight / 250)
                options.inJustDecodeBounds = false
                options.inSampleSize = scale
                bitmap = BitmapFactory.decodeFileDescriptor(null, null, options)
            } catch (ignored: Exception) {
            }
        } catch (e: Exception) {
            bitmap = null
        }
        // Compresses whichever bitmap remains as JPEG at quality 50. If it is null, the stream
        // stays empty and the result is "". Base64.DEFAULT output contains line breaks.
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    // The callers' plain forms of the helpers above (Tools.hasValue(x) for x.hasValue(), ...),
    // and the names the screens call them by.
    @JvmName("hasValueOf")
    fun hasValue(value: String?): Boolean = value.hasValue()
    /**
     * Each of these four returns exactly value.hasValue().
     */
    fun isNotNullOrEmpty(value: String?): Boolean = value.hasValue()
    fun isNonEmpty(value: String?): Boolean = value.hasValue()
    fun isValidText(value: String?): Boolean = value.hasValue()
    fun isValidString(value: String?): Boolean = value.hasValue()

    /**
     * A String? extension compiles to a static method that takes the string as its first
     * parameter, which is the same JVM signature as this member, hence the distinct JvmName.
     */
    @JvmName("parseFloatSafeOf")
    fun parseFloatSafe(value: String?): Float = value.parseFloatSafe()

    @JvmName("parseIntSafeOf")
    fun parseIntSafe(value: String?): Int = value.parseIntSafe()

    @JvmName("formatPhoneSpacedOf")
    fun formatPhoneSpaced(number: String?): String = number.formatPhoneSpaced()

    @JvmName("formatPhoneDashedOf")
    fun formatPhoneDashed(number: String?): String = number.formatPhoneDashed()

    @JvmName("getAppVersionNameOf")
    fun getAppVersionName(context: Context?): String = context.getAppVersionName()
    fun getAppVersion(context: Context?): String = context.getAppVersionName()

    /**
     * Delegates to normalizeMobileNumber, so "03001234567" gives "923001234567".
     */
    fun formatMsisdn(number: String?): String = number.normalizeMobileNumber()
    fun normalizePakistaniNumber(number: String?): String = normalizeNumber(number)
    /**
     * Null becomes "" before any separators are removed.
     */
    fun cleanNumber(number: String?): String = if (number != null) removeNumberSeparators(number) else ""
    fun last10DigitsEqual(first: String?, second: String?): Boolean = equalsLast(first, second)
    fun isJsonValid(json: String?): Boolean = isJSONValid(json)
    fun pauseWebTimers(view: WebView?) = pauseWebViewTimers(view)
    /**
     * A context that is not an Activity becomes null, and dialNumber then does nothing.
     */
    fun openDialer(context: Context?, number: String?) = dialNumber(context as? Activity, number)
    /**
     * A context that is not an Activity becomes null, so openUrl skips both launch paths.
     */
    fun openInBrowser(context: Context?, url: String?) = openUrl(context as? Activity, url)
    fun formatTimer(milliseconds: Long): String = formatMilliseconds(milliseconds)
    fun formatNumber(value: String?): String = formatAmount(value)
    fun formatNumberSafe(value: String?): String = formatAmountSafe(value)
}
