/*
 * Top-level helpers that build and expire per-user cache keys, parse JSON from RemoteConfig into
 * models (with Moshi, Gson or kotlinx.serialization), format numbers, phone numbers and dates, and
 * map dashboard, tile and widget models into display models. The RemoteConfig parsers here return
 * null on blank or bad input. Many functions read shared singletons directly: DataManager.instance
 * for the signed-in user, and RootValues.getInstance() for dashboard data, tiles, flags and the
 * multiplier. Their output therefore follows that state. The carousel path runs from
 * splitCarouselWidgets to findItemMatchingDate and isCarousalDateToday, and falls back to
 * assignDatesToCarouselItems once per widget. The safe-mode and TPS helpers parse remote config
 * again on every call.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.ContactsContract
import android.text.Html
import android.util.Base64

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import com.google.gson.Gson
import com.galbenia.jazzworld.R.drawable
import com.galbenia.jazzworld.R.string
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.data.appmodels.zalsavel.Children
import com.galbenia.jazzworld.data.appmodels.dashboard.MixpanelProxyConfig
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.dashboard.models.DashboardTpsOptimizationResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.models.SimosaDisclaimerMessage
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeModeResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.CallItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.InternetItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.SmsItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.GlobalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.AdConfig
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.appmodels.miniapp.MiniAppModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import app.config.RemoteConfig
import app.constants.Thresholds
import navigation.NavRoutes
import app.feedback.screen.JalveNexModel
import locale.LanguageHelper
import app.recharge.RechargeUiData
import app.ui.common.ComplaintFormUtils
import app.ui.common.logWithTag
import app.ui.theme.ColorPalette
import app.widgets.setSnackState

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlin.math.ceil

/**
 * Builds "<language key>_<consumer type>_<package info>" from the current user, then lowercases
 * and logs it. The prefix comes from CacheExpiryHelper.getLanguageCacheKey. A missing user or
 * field turns into the text "null" through the string template, so a signed-out key ends in
 * "_null_null" instead of failing.
 */
fun buildCacheKey(context: Context, cacheKey: String): String {
    val dataManager = DataManager.instance
    val userData = dataManager.getUserData(context)
    val consumerType = userData?.type
    val userData2 = dataManager.getUserData(context)
    return ("${CacheExpiryHelper.getLanguageCacheKey(context, cacheKey)}_$consumerType" +
            "_${userData2?.packageInfo}")
        .lowercase()
        .also { key ->

            AppLogger.log("SafeMode", "cacheKey $key")
        }
}

/**
 * Keys on the parent account's msisdn, not the current user's, joined with "-" and not lowercased,
 * unlike buildCacheKey. A missing parent or msisdn leaves the key ending in "-".
 */
fun Context.buildParentCacheKey(cacheKey: String): String {
    val dataManager = DataManager.instance
    val userData = dataManager.getParentUserData()
    val msisdn = userData?.msisdn ?: ""
    return "${CacheExpiryHelper.getLanguageCacheKey(this, cacheKey)}-$msisdn"
}

/**
 * Same shape as buildParentCacheKey but without the language prefix: cacheKey "offers" with parent
 * msisdn M gives "offers-M", and no parent gives "offers-".
 */
fun buildParentCacheKeyOnly(cacheKey: String): String {
    val userData = DataManager.instance.getParentUserData()
    val msisdn = userData?.msisdn ?: ""
    return "$cacheKey-$msisdn"
}


/**
 * Current user's msisdn joined with "_" and not lowercased; a missing user leaves a trailing "_".
 */
fun Context.buildUserCacheKey(cacheKey: String): String {
    val dataManager = DataManager.instance
    val userData = dataManager.getUserData(this)
    val msisdn = userData?.msisdn ?: ""
    return "${CacheExpiryHelper.getLanguageCacheKey(this, cacheKey)}_$msisdn"
}

/**
 * Gives "<language key for key_dashboard>_<msisdn>", lowercased; a null msisdn appears as "null"
 * in the key.
 */
fun buildDashboardCacheKey(context: Context): String {
    val dataManager = DataManager.instance
    val userData = dataManager.getUserData(context)
    val baseKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_dashboard")
    return "${baseKey}_${userData?.msisdn}"
        .lowercase()
        .also { key ->

            AppLogger.log("SafeMode", "cacheKeyDashboard $key")
        }
}

/**
 * Like buildCacheKey with the identifier placed right after the language key, so each carousel
 * identifier gets its own entry: "<lang>_<identifier>_<type>_<packageInfo>", lowercased.
 */
fun buildCarouselCacheKey(context: Context, cacheKey: String, identifier: String): String {
    val dataManager = DataManager.instance
    val userData = dataManager.getUserData(context)
    val consumerType = userData?.type
    val userData2 = dataManager.getUserData(context)
    return ("${CacheExpiryHelper.getLanguageCacheKey(context, cacheKey)}_$identifier" +
            "_${consumerType}_${userData2?.packageInfo}")
        .lowercase()
        .also { key ->

            AppLogger.log("SafeMode", "cacheKey carousal $key")
        }
}


//Blank check
fun String?.nonEmptyOrNull(): String? {
    // The text "null" in any letter case and "" both give null; whitespace-only strings such as "
    // " are returned unchanged.
    return try {
        if (this != null &&
            !this.equals("null", true) &&
            !this.equals("", true)
        )
            this
        else null
    } catch (e: Exception) {
        null
    }
}

fun hasContactsPermission(context: Context): Boolean {
    // Only checks the current grant; it never asks the user for the permission.
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
}

fun NavHostController.popBackStackIfPossible() {
    // Pops only when a previous entry exists, so the start destination is never removed and the
    // back stack never ends up empty.
    if (previousBackStackEntry != null) {
        popBackStack()
    }
}

fun countNonBlankConsumers(children: Children?): Int {
    // Counts slots 1 to 5 that hold non-blank text, so the result is between 0 and 5; null
    // children gives 0.
    if (children == null) return 0
    val consumers = listOf(
        children.SHAREDCONSUMER1,
        children.SHAREDCONSUMER2,
        children.SHAREDCONSUMER3,
        children.SHAREDCONSUMER4,
        children.SHAREDCONSUMER5
    )
    return consumers.count { !it.isNullOrBlank() }
}

@Composable
fun Modifier.autoMirror(): Modifier {
    val context = LocalContext.current
    val isLtr = LanguageHelper.isLeftToRight(context)

    val rotation = if (isLtr) 0f else 180f   // 180 degrees for RTL

    // This is a 180° rotation, not a horizontal mirror, so content pointing right ends up pointing
    // left and also upside down.
    return this.rotate(rotation)
}


/**
 * Rounds up before truncating: 2.1 gives "3" and -2.7 gives "-2"; values past Int range saturate
 * at Int.MAX_VALUE or Int.MIN_VALUE.
 */
fun Double.ceilToString(): String = ceil(this).toInt().toString()

fun String?.formatCommaNumber(): String {
    try {
        // Commas are removed here only for the emptiness test; null or empty input returns the
        // input itself or "".
        val input = this?.replace(",", "")
        if (!AppUtils.isNotEmptyString(input)) return this ?: ""

        // With a dot, the destructuring keeps only the first two pieces, so "1.2.3" becomes "1.2".
        // The lookahead puts a comma after each digit that is followed by whole groups of three
        // digits up to the end. In "1234567.89" that is after "1" (234567 follows) and after "4"
        // (567 follows), which gives "1,234,567.89". Existing commas are stripped first, so
        // "1,234567" is regrouped to "1,234,567".
        return if (this!!.contains(".")) {
            val (integerPart, decimalPart) = split(".")
            val formattedInt = integerPart.replace(",", "")
                .replace(Regex("(\\d)(?=(\\d{3})+$)"), "$1,")
            "$formattedInt.$decimalPart"
        } else {
            this.replace(",", "")
                .replace(Regex("(\\d)(?=(\\d{3})+$)"), "$1,")
        }
    } catch (e: Exception) {
        // Any failure returns the input unchanged, or "" for null.
        e.printStackTrace()
        return this ?: ""
    }
}

fun String.formatPakPhoneNumber(): String {
    val cleanNumber = this.filter { it.isDigit() }

    // "+92 300 1234567" keeps digits "923001234567", becomes "03001234567" (11 characters) and
    // then "0300 1234567". A short result such as "92300" becomes "0300" with no space. Input not
    // starting with 92, such as "0300...", is returned as given, with its original punctuation. A
    // bare "92" also comes back unchanged because of the length check.
    return if (cleanNumber.startsWith("92") && cleanNumber.length > 2) {
        val localNumber = cleanNumber.removePrefix("92")
        val formattedNumber = "0" + localNumber
        if (formattedNumber.length >= 11) {
            "${formattedNumber.substring(0, 4)} ${formattedNumber.substring(4)}"
        } else {
            formattedNumber
        }
    } else {
        this
    }
}

fun String.toPakPhoneNumber(): String {
    // Punctuation is always dropped: "0300-1234567" and "3001234567" both become "923001234567",
    // and an existing "92..." is kept. Empty input gives "92".
    val cleanNumber = this.filter { it.isDigit() }

    return when {
        cleanNumber.startsWith("0") -> "92" + cleanNumber.drop(1)
        cleanNumber.startsWith("92") -> cleanNumber
        else -> "92$cleanNumber"
    }
}

// String safe color
fun String?.parseColorOr(default: Color): Color {
    return try {
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for other text, which falls back to default; other exception
        // types are not caught.
        if (!this.isNullOrBlank()) Color(android.graphics.Color.parseColor(this))
        else default
    } catch (e: IllegalArgumentException) {
        default
    }
}

/**
 * Only zero is replaced: 0 gives 1, while -3 and 7 pass through.
 */
fun Int.nonZeroOrDefault(): Int =
    if (this != 0) this else 1

fun String?.decodeUnicodeTags(): String {
    // A tag is "::" followed by one or more "U+hex" code points and "::": "::U+0048U+0069::"
    // becomes "Hi". Splitting on "U+" leaves an empty first piece, which is dropped. A tag with no
    // "U+" decodes to "" and so is simply removed. Non-hex text after "U+" throws
    // NumberFormatException, which is not caught here. Null input gives "".
    val regex = "::(.*?)::".toRegex()

    return regex.findAll(this ?: "").map { matchResult ->
        val rawTag = matchResult.groupValues[1]
        val decoded = rawTag.split("U+").drop(1).joinToString("") { code ->
            String(Character.toChars(code.toInt(16)))
        }
        rawTag to decoded
    }.fold(this ?: "") { acc, (rawTag, decoded) ->
        acc.replace("::$rawTag::", decoded)
    }
}

/**
 * A unit of "MB" with an integer value at or above Thresholds.GB_IN_MB goes through
 * AppUtils.formatKbToMb and gets the localized GB unit. Everything else goes through
 * AppUtils.formatAmount followed by the raw unit, which prints as "null" when the unit is missing.
 * Any exception returns null.
 */
fun formatOfferValue(context: Context, attribute: OfferAttribute?): String? {
    return try {
        val rawValue = attribute?.value?.trim()   // trim to remove spaces like " 5120 "
        // A non-integer value such as "5.5" parses to null here and always takes the non-GB
        // branch.
        val numValue = rawValue?.toString()?.toIntOrNull()

        // Safe check for MB threshold
        if (
            AppUtils.isNotEmptyString(attribute?.unit) &&
            attribute?.unit.equals("MB", ignoreCase = true) &&
            numValue != null && numValue >= Thresholds.GB_IN_MB.value
        ) {
            "${AppUtils.formatKbToMb(attribute?.value)} ${context.getString(string.gb_unit)}"
        } else {
            "${AppUtils.formatAmount(attribute?.value)} ${attribute?.unit}"
        }

    } catch (e: Exception) {
        null
    }
}

fun getCurrentProcessName(context: Context): String {
    val pid = android.os.Process.myPid()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processInfo = manager.runningAppProcesses
    // Matches this process's pid against the running processes; a null list or no match gives
    // "unknown".
    return processInfo?.firstOrNull { it.pid == pid }?.processName ?: "unknown"
}

fun formatExpiryDate(input: String?): String {

    if (input.isNullOrBlank()) return ""

    return try {
        // OffsetDateTime.parse needs an ISO-8601 date-time with an offset or "Z"; input without an
        // offset throws and gives "". The time is printed in the input's own offset, not converted
        // to the device zone, with English month names and AM/PM.
        val zonedDateTime = OffsetDateTime.parse(input)
        val outputFormatter = DateTimeFormatter.ofPattern(
            "d MMMM yyyy 'at' h:mm a",
            Locale.ENGLISH
        )
        "Expiring on " + zonedDateTime.format(outputFormatter)
    } catch (e: Exception) {

        ""
    }
}

/**
 * Builds a two-line message, a bold title then normal text, and hands it to setSnackState with the
 * palette's snackbar background.
 */
fun showBoldTitleAndText(title: String?, text: String?) {
    val message = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(title)
        }
        append("\n") // new line (no spacing)
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(text)
        }
    }

    setSnackState(
        backgroundColor = ColorPalette.snackBarBackground,
        iconRes = -1,
        annotatedMessage = message
    )
}


/**
 * Parses timestamps with milliseconds and an ISO offset. The result is true only when now is
 * strictly after the start and strictly before start + 86,400,000 ms (24 hours). A future start, a
 * start more than a day old, or any other string shape gives false.
 */
fun isWithinLastDay(startDateStr: String): Boolean {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val startDate = sdf.parse(startDateStr)
        val currentDate = Date()

        if (startDate != null) {
            val endDate = Date(startDate.time + (24 * 60 * 60 * 1000))
            currentDate.after(startDate) && currentDate.before(endDate)
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * Moshi and the adapter are built on every call. Blank config, JSON that fails to parse, and a
 * JSON null all end in null.
 */
fun getMixpanelProxyConfig(): MixpanelProxyConfig? {
    val remoteMixpanelConfig = RemoteConfig.getMixpanelConfig()
    AppLogger.log("Mixpanel", "getMixpanelConfigFromRemote(): $remoteMixpanelConfig")
    if (AppUtils.isNotEmptyString(remoteMixpanelConfig)) {
        try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(MixpanelProxyConfig::class.java)
            return adapter.fromJson(remoteMixpanelConfig)
        } catch (e: Exception) {
            // Parsing failed, fall through to null
        }
    }
    return null
}

fun isValidPhoneNumber(phone: CharSequence?): Boolean {
    // Null, empty or whitespace-only input gives false without calling
    // AppUtils.isValidPakistaniNumber.
    return if (!phone.isNullOrBlank()) {
        AppUtils.isValidPakistaniNumber(phone.toString())
    } else {
        false
    }
}

/**
 * Calls onSuccess only when the remote JSON parses and isEnable is true, passing the message or ""
 * when it is null. The returned Boolean is false on every path, so callers learn of success only
 * through the callback.
 */
fun fetchDisclaimerMessage(onSuccess: (String) -> Unit): Boolean {
    val disclaimerRemoteResponse = RemoteConfig.getSimosaDisclaimerResponse()
    AppLogger.log("safeMode", "disclaimerRemoteResponse :$disclaimerRemoteResponse")

    if (AppUtils.isNotEmptyString(disclaimerRemoteResponse)) {
        val defaultModel: SimosaDisclaimerMessage? = try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(SimosaDisclaimerMessage::class.java)
            adapter.fromJson(disclaimerRemoteResponse)
        } catch (e: Exception) {
            //Json response validation failed, show the default simosa message
            null
        }
        val modelIsEnable = defaultModel?.isEnable
        if (modelIsEnable == true)
        {
            val remoteMessage = defaultModel.message
            onSuccess(remoteMessage ?: "")
        }
    }
    return false
}

/**
 * The user is eligible only when all three hold: balance below the threshold, a prepaid account,
 * and a tile whose deeplink identifier equals the symeBex route. A missing threshold and a missing
 * balance both default to 0. With no threshold, only a negative balance passes. Example: balance
 * "5.0" with threshold "10.0" passes the first test.
 */
fun isEligibleForSymeBex(): Boolean {
    var userBalance: Float = 0.0f
    val symeBexApiTrehsHold: Float = if (RootValues.getInstance().dashboardData != null) {
        val balanceThresholdLimit = RootValues.getInstance().dashboardData?.prepaid?.balance?.balanceThresholdLimit
        if (AppUtils.isNotEmptyString(balanceThresholdLimit)) AppUtils.parseFloatSafe(balanceThresholdLimit) else 0.0f
    } else {
        0.0f
    }
    if (DataManager.instance.getUserBalance() != null) {
        val balance = DataManager.instance.getUserBalance()?.prepaidBalance?.balance
        userBalance = if (balance != null) AppUtils.parseFloatSafe(balance) else 0.0f
    }
    val belowThreshold = userBalance < symeBexApiTrehsHold
    AppLogger.log("JAZZ_ADVANCE", "(userBalance) $userBalance")
    AppLogger.log("JAZZ_ADVANCE", "(userBalance) $symeBexApiTrehsHold")
    AppLogger.log("JAZZ_ADVANCE", "(checkIsUserEligibleForSymeBex) $belowThreshold")
    return  belowThreshold && (DataManager.instance.isPrepaid() && hasMatchingTileDeeplink(NavRoutes.symeBexRoute()))
}

/**
 * Null widget types are grouped under "unknown". Groups keep first-seen order because a
 * LinkedHashMap is used and mapValues keeps that order. Two shop or garvevo items with equal hash
 * codes build the same key, so the later one replaces the earlier.
 */
fun groupWidgetsByType(widgetMainResponseLists: List<WidgetMainResponse>): Map<String, List<WidgetMainResponse>> {
    val grouped = LinkedHashMap<String, MutableList<WidgetMainResponse>>()
    for (item in widgetMainResponseLists) {
        val keyType = item.widgetTypeFormated ?: "unknown"

        // Each shop or garvevo carousel gets its own group, keyed by the type plus the item's hash.
        // Every other type shares one group per type.
        if (keyType == "generic_carousel_widget_shop") {
            grouped["generic_carousel_widget_shop" + item.hashCode()] = mutableListOf(item)
        } else if (keyType == "generic_carousel_widget_garvevo") {
            grouped["generic_carousel_widget_garvevo" + item.hashCode()] = mutableListOf(item)
        } else {
            grouped.getOrPut(keyType) { ArrayList() }.add(item)
        }
    }
    // Each group is sorted by sortOrder, highest first, with a missing sortOrder counted as 0.
    return grouped
        .mapValues { it.value.sortedByDescending { widget -> widget.sortOrder?.toLong() ?: 0L } }
}

fun groupWidgetListsByType(
    widgetMainResponseLists: List<WidgetMainResponseList>
): Map<String, MutableList<WidgetMainResponseList>> {
    // Unlike groupWidgetsByType, this makes no per-item groups and does no sorting. groupBy keeps
    // the order in which types first appear and the input order within each group; each list is
    // copied so callers can change it.
    return widgetMainResponseLists
        .groupBy { item ->
            val keyType = item.widgetTypeFormated ?: "unknown"
            keyType
        }
        .mapValues { it.value.toMutableList() }
}

/**
 * Two modes keyed on viewStatus. "child" reads child_consumptions and keeps every item. Any other
 * status, including a null response, reads the dashboard's prepaid consumption and keeps only
 * items whose serviceCode equals productCode, where a null productCode becomes "". Items that are
 * null or convert to null are dropped.
 */
fun buildBundleUsageList(response: ZalsaVelResponse?): List<UsageDetails> {
    val dashboardData = RootValues.getInstance().dashboardData
    val productCode = response?.productCode ?: ""
    val viewStatus = response?.viewStatus ?: ""

    val consumption: Consumption? = if (viewStatus == "child") {
        response?.child_consumptions
    } else {
        dashboardData?.prepaid?.completeUsage?.consumption
    }

    val usageList = mutableListOf<UsageDetails>()

    consumption?.let { con ->
        val callUsage = con.call
            ?.filter { viewStatus == "child" || it?.serviceCode == productCode }
            ?.mapNotNull { it?.toUsageDetails() }

        val internetUsage = con.internet
            ?.filter { viewStatus == "child" || it?.serviceCode == productCode }
            ?.mapNotNull { it?.toInternetUsageDetails() }

        val smsUsage = con.sms
            ?.filter { viewStatus == "child" || it?.serviceCode == productCode }
            ?.mapNotNull { it?.toSmsUsageDetails() }

        val socialMediaUsage = con.socialMedia
            ?.filter { viewStatus == "child" || it?.serviceCode == productCode }
            ?.mapNotNull { it?.toInternetUsageDetails() }

        // Output order is fixed as internet, call, social media, sms; a null consumption leaves
        // the list empty.
        internetUsage?.let { usageList.addAll(it) }
        callUsage?.let { usageList.addAll(it) }
        socialMediaUsage?.let { usageList.addAll(it) }
        smsUsage?.let { usageList.addAll(it) }
    }

    return usageList
}

/**
 * The parameter names do not match what the converters pass. They send the item's total as
 * remaining, its remaining as remainingUnit and its unit as type. As a result, usageValue and
 * remaingValue hold the item's total, usageUnit and remainingUnitValue hold its remaining, and
 * total holds its unit. consumptionType fills the title, usageType and consumptionType. titleColor
 * is set after construction from ComplaintFormUtils.getColorForType.
 */
fun buildUsageDetails(
    remaining: String?,
    remainingUnit: String?,
    consumptionType: String?,
    type: String?,
    colorType: String?
): UsageDetails {
    val titleColor = ComplaintFormUtils.getColorForType(colorType)
    return UsageDetails(
        usageTitle = consumptionType,
        usageUnit = remainingUnit,
        usageType = consumptionType,
        remainingUnitValue = remainingUnit,
        usageValue = remaining,
        total = type,
        remaingValue = remaining,
        consumptionType = consumptionType
    ).apply { this.titleColor = titleColor }
}

/**
 * Branches run top to bottom, and the first keyword found anywhere in the text wins, so order
 * settles overlaps. "Social Data" becomes "SOCIAL DATA" before the "data" branch is reached,
 * "Off-net Mins" becomes "OTHER NETWORK", and "Jazz Data" becomes "DATA". Unmatched input returns
 * the original receiver, which is not lowercased or trimmed.
 */
fun String.classifyConsumptionType(): String {
    val lower = this.lowercase().trim()

    return when {
        listOf("nonjazz", "off-net", "off-net min", "non jazz", "off net", "offnet")
            .any { keyword -> lower.contains(keyword, ignoreCase = true) } -> "OTHER NETWORK"

        listOf("on-net", "on-net min", "onnet", "jazz-minute")
            .any { keyword -> lower.contains(keyword, ignoreCase = true) } -> "JAZZ"

        listOf("social", "whatsapp internet", "whatsapp", "internet social")
            .any { keyword -> lower.contains(keyword, ignoreCase = true) } -> "SOCIAL DATA"

        listOf("data", "jazz data", "jazzdata", "internet", "internet(12 am - 12 pm)")
            .any { keyword -> lower.contains(keyword, ignoreCase = true) } -> "DATA"

        listOf("sms", "local")
            .any { keyword -> lower.contains(keyword, ignoreCase = true) } -> "SMS"

        lower.contains("International", ignoreCase = true) -> "INTERNATIONAL"

        else -> this
    }
}

/**
 * The call, internet and sms converters all share this same argument mapping into
 * buildUsageDetails; they differ only in receiver type.
 */
fun CallItem.toUsageDetails(): UsageDetails = buildUsageDetails(
    remaining = total,
    remainingUnit = remaining,
    consumptionType = type,
    type = unit,
    colorType = colourType
)

fun InternetItem.toInternetUsageDetails(): UsageDetails = buildUsageDetails(
    remaining = total,
    remainingUnit = remaining,
    consumptionType = type,
    type = unit,
    colorType = colourType
)


fun SmsItem.toSmsUsageDetails(): UsageDetails = buildUsageDetails(
    remaining = total,
    remainingUnit = remaining,
    consumptionType = type,
    type = unit,
    colorType = colourType
)

/**
 * widgetId fills both id and widgetId, and backgroundGradient becomes buttonBackgroundColor.
 */
fun WidgetMainResponseList.toCarouselWidgetList(): CarouselWidgetList = CarouselWidgetList(
    id = widgetId,
    widgetId = widgetId,
    mainImage = widgetImage,
    title = widgetHeading,
    description = widgetDescription,
    redirectionType = redirectionType,
    deeplinkIdentifier = deeplinkIdentifier,
    redirectionUrl = widgetRedirectionUrl,
    isZeroRated = isZeroRated,
    dialorCode = dialerCode,
    deeplinkUrl = deeplinkUrl,
    zeroRatedPageTitle = pageTitle,
    webUrl = webUrl,
    zeroRatedPageDescription = pageDescription,
    buttonBackgroundColor = backgroundGradient
)

/**
 * A null item yields a TilesListItem with every field listed here set to null; the carousel title
 * fills tileName.
 */
fun toTileItem(carousalItem: CarouselWidgetList?): TilesListItem {
    return TilesListItem().apply {
        deeplinkIdentifier = carousalItem?.deeplinkIdentifier
        zeroRatedPageDescription = carousalItem?.zeroRatedPageDescription
        isZeroRated = carousalItem?.isZeroRated
        zeroRatedPageTitle = carousalItem?.title
        webUrl = carousalItem?.webUrl
        redirectionType = carousalItem?.redirectionType
        dialerCode = carousalItem?.dialerCode
        tileName = carousalItem?.title
        partnerId = carousalItem?.partnerId
        deeplinkParams = carousalItem?.deeplinkParams
        deeplinkUrl = carousalItem?.deeplinkUrl
        zeroRatedPageTitle = carousalItem?.zeroRatedPageTitle
    }
}

/**
 * carousalRedirectionUrl fills both webUrl and deeplinkUrl.
 */
fun Items.toTileItem(): TilesListItem {
    return TilesListItem().apply {
        deeplinkIdentifier = carousalDeeplinkIdentifier
        zeroRatedPageDescription = carousalIsZeroRatedPageDescription
        zeroRatedPageTitle = carousalIsZeroRatedPageTitle
        tileName = carousalTitle
        webUrl = carousalRedirectionUrl
        redirectionType = carousalRedirectionType
        deeplinkParams = carousalDeeplinkParams
        deeplinkUrl = carousalRedirectionUrl
    }
}

/**
 * Only the title has HTML stripped, through stripHtml; deeplinkParams prefers deeplink_params and
 * falls back to deeplinkParams.
 */
fun CarouselWidgetList.toWidgetCarousalModel(): WidgetCarousalModel = WidgetCarousalModel(
    id = this.id,
    widgetId = this.widgetId,
    mainImage = this.mainImage,
    title = this.title?.stripHtml(),
    description = this.description,
    smallImage = this.smallImage,
    redirectionType = this.redirectionType,
    deeplinkIdentifier = this.deeplinkIdentifier,
    webUrl = this.webUrl,
    button_text = this.buttonText,
    sortOrder = this.sortOrder,
    storeId = this.storeId,
    isDefault = this.isDefault,
    isActive = this.isActive,
    redirectionUrl = this.redirectionUrl,
    creationTime = this.creationTime,
    updateTime = this.updateTime,
    isZeroRated = this.isZeroRated,
    zeroRatedPageTitle = this.zeroRatedPageTitle,
    zeroRatedPageDescription = this.zeroRatedPageDescription,
    dialorCode = this.dialorCode,
    deeplinkUrl = this.deeplinkUrl,
    deeplinkParams = this.deeplink_params ?: this.deeplinkParams,
    pageTitleCarousal = this.pageTitleCarousal,
    pageDescription = this.pageDescription,
    priotity = this.priotity,
    isEventAdded = this.isEventAdded,
    buttonBackgroundColor = this.buttonBackgroundColor,
    startTime = this.startTime,
    endTime = this.endTime,
    appVersion = this.appVersion,
    carosualItemFor = this.carosualItemFor,
    magentoSegmentIds = this.magentoSegmentIds,
    csvSegmentIds = this.csvSegmentIds,
    buttonTextColor = this.buttonTextColor,
    partnerId = this.partnerId,
    widgetDegree = this.widgetDegree,
    title_color = this.title_color,
    childNetworkType = this.childNetworkType,
    childCustomerType = this.childCustomerType,
    childPackage = this.childPackage
)


/**
 * Html.fromHtml removes tags and decodes entities, so "<b>A&amp;B</b>" becomes "A&B". API 24 and
 * above use FROM_HTML_MODE_LEGACY, and older devices use the one-argument form.
 */
fun String.stripHtml(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this).toString()
    }
}

/**
 * Expects the URL-safe alphabet ("-" and "_") and decodes the bytes with the platform default
 * charset, which is UTF-8 on Android. Null, empty or malformed input gives "". It can read back
 * the output of toBase64UrlSafe.
 */
fun decodeBase64Lenient(encoded: String?): String {
    if (encoded == null || encoded.isEmpty()) return ""
    return try {
        String(
            Base64.decode(
                encoded,
                Base64.NO_WRAP or Base64.URL_SAFE
            )
        )
    } catch (_: IllegalArgumentException) {
        ""
    }
}

fun isMediaCallSafeMode(): Boolean {
    // Only the exact string "1" enables it; any other value, blank included, means off.
    val flag = RemoteConfig.getMediaCallSafeMode() == "1"
    AppLogger.log("safeMode", "mediaCallSafeMode rsp :$flag remote ${RemoteConfig.getMediaCallSafeMode()}")
    return flag
}

fun isHardCodedMediaCallVersion(): Boolean {
    // Case-insensitive substring test over the whole remote string, so the literal is found inside
    // a comma list or longer text. isForceApiCallVersionMatch instead splits the string and
    // compares whole entries.
    val versionContain =
        RemoteConfig.getRemoteNOHardCodedMediaCallVersions()
            .contains("3.3.4.2", true)
    AppLogger.log("safeMode", "getRemoteNOHardCodedMediaCallVersions remote  versionContain $versionContain")
    return versionContain
}


/**
 * Expires both the "en" and "ur" dashboard keys for the current msisdn, whatever the current
 * language. The keys are lowercased, so a missing user gives "key_dashboard_en_null".
 */
fun expireDashboardCache(context: Context) {
    NetworkCacheManager.expireCacheData(
        context,
        "key_dashboard_en_${DataManager.instance.getUserData(context)?.msisdn}".lowercase(),
        CacheUtils.CacheTime.CACHE_TIME_DASHBOARD,
        CacheUtils.CacheTime.TIME_ZERO_SECOND,
        false
    )

    NetworkCacheManager.expireCacheData(
        context,
        "key_dashboard_ur_${DataManager.instance.getUserData(context)?.msisdn}".lowercase(),
        CacheUtils.CacheTime.CACHE_TIME_DASHBOARD,
        CacheUtils.CacheTime.TIME_ZERO_SECOND,
        false
    )
}

/**
 * Expires the widget-packages cache in both languages the same way; the log lines below rebuild
 * the same two keys.
 */
fun expireWidgetPackagesCache(context: Context) {
    NetworkCacheManager.expireCacheData(
        context,
        "key_dynamic_widget_packages_en_${DataManager.instance.getUserData(context)?.msisdn}".lowercase(),
        CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES,
        CacheUtils.CacheTime.TIME_ZERO_SECOND,
        false
    )

    NetworkCacheManager.expireCacheData(
        context,
        "key_dynamic_widget_packages_ur_${DataManager.instance.getUserData(context)?.msisdn}".lowercase(),
        CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES,
        CacheUtils.CacheTime.TIME_ZERO_SECOND,
        false
    )

    AppLogger.log(
        "cacheKEy_NEW",
        "cacheKey ur -> " + "key_dynamic_widget_packages_ur_${DataManager.instance.getUserData(context)?.msisdn}".lowercase()
    )

    AppLogger.log(
        "cacheKEy_NEW",
        "cacheKey en -> " + "key_dynamic_widget_packages_en_${DataManager.instance.getUserData(context)?.msisdn}".lowercase()
    )
}

fun decodeBase64OrSelf(encoded: String?): String {

    // Null gives "" and empty gives "".
    if (encoded.isNullOrEmpty()) return encoded ?: ""
    // Unlike decodeBase64Lenient, a decode failure returns the input itself, so plain text passes
    // through. Any input that happens to be valid base64, such as "abcd", is decoded even if it
    // was meant as plain text.
    return try {
        val decodedBytes = Base64.decode(
            encoded,
            Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
        )
        String(decodedBytes)
    } catch (_: IllegalArgumentException) {
        encoded
    }
}

/**
 * Measures the size of a quality-100 JPEG encoding, not the bitmap's memory, and encodes again on
 * every call. Integer division floors the result: 1,500 bytes give 1, and anything under 1,024
 * bytes gives 0.
 */
fun getBitmapSizeKb(bitmap: Bitmap): Int {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    val bytes = stream.toByteArray()
    return bytes.size / 1024 // KB
}

/**
 * Parses the safe-mode API list again on every call, so each caller gets a new object; blank
 * config or bad JSON gives null.
 */
fun getSafeModeApiResponse(): ApiCallsSafeModeResponse?
{
    val apiCallsSafeModeString = RemoteConfig.getSafeModeApi()
    if (AppUtils.isNotEmptyString(apiCallsSafeModeString)) {
        try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(ApiCallsSafeModeResponse::class.java)
            return adapter.fromJson(apiCallsSafeModeString)
        } catch (e: Exception) {
            return null
        }
    }
    else
    {
        return null
    }
}

/**
 * Same pattern as getSafeModeApiResponse for the dashboard TPS config: parsed again on every call,
 * null on blank or bad JSON.
 */
fun getDashboardTpsOptimizationResponse(): DashboardTpsOptimizationResponse?
{
    val remoteDashboardTpsResponse = RemoteConfig.getDashboardTps()
    if (AppUtils.isNotEmptyString(remoteDashboardTpsResponse)) {
        try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(DashboardTpsOptimizationResponse::class.java)
            return adapter.fromJson(remoteDashboardTpsResponse)
        } catch (e: Exception) {
            return null
        }
    }
    else
    {
        return null
    }
}

fun isImageBitmap(bitmap: Bitmap): Boolean {
    // The bitmap is first encoded as PNG, so the sniffed type comes from the header that compress
    // just wrote. Any exception, or a header that URLConnection does not recognize, gives false.
    return try {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        val contentType =
            URLConnection.guessContentTypeFromStream(ByteArrayInputStream(byteArray))
        contentType == "image/png" || contentType == "image/jpeg" || contentType == "image/jpg"
    } catch (_: Exception) {
        false
    }
}

/**
 * Returns the first safe-mode entry whose api matches endPoint (ignoring case), or null, paired
 * with a cache time in milliseconds. The time is the entry's cacheTime in minutes when positive,
 * for example "1.5" gives 90,000 ms. Otherwise, including "0", a negative value, blank or no
 * match, it is defaultTime.
 */
fun resolveApiCacheTime(endPoint: String, defaultTime: Long): Pair<ApiCallsSafeMode?, Long> {

    // Step 1: Get safe mode API response
    val remoteConfigResponse = getSafeModeApiResponse()

    // Step 2: Find matching API in the list
    val defaultModel: ApiCallsSafeMode? = remoteConfigResponse?.array?.firstOrNull {
        it.api?.equals(endPoint,ignoreCase = true) == true
    }

    // Step 3: Override the safe mode flag of the matched item
    if (RootValues.getInstance().isSafeModeActive() && defaultModel != null) {
        // Because getSafeModeApiResponse builds a new object on each call, forcing safeMode to "0"
        // changes only the entry returned here, not later lookups.
        defaultModel.safeMode = "0"
    }

    AppLogger.log(
        "SafeMode",
        "getApiCacheTimeFromSafeModeRemoteConfig endPoint $endPoint filter item is -> $defaultModel"
    )

    // Step 4: Extract cache time (minutes) and convert to millis
    try {
        if (AppUtils.isNotEmptyString(defaultModel?.cacheTime)) {
            val cacheMinutes = AppUtils.parseDoubleSafe(defaultModel?.cacheTime)
            if (cacheMinutes > 0) {
                val cacheMillis = (cacheMinutes * 60 * 1000).toLong()
                return defaultModel to cacheMillis // Pair
            }
        }
    } catch (e: Exception) {
        // Fail silently
    }

    AppLogger.log(
        "safeMode",
        "endPoint $endPoint cacheTime (defaultModel) -> $defaultModel, default time $defaultTime"
    )

    // Step 5: Default time fallback

    return defaultModel to defaultTime
}

/**
 * Both parts go through string templates, so a missing msisdn or null receiver appears as "null",
 * as in "feed_platform_token_null_null".
 */
fun String?.feedPlatformTokenKey(): String {
    val msisdn = DataManager.instance.getUserData()?.msisdn
    return "feed_platform_token_${msisdn}_$this"
}


fun String?.parseAdConfig(): AdConfig? {
    // Gson returns null rather than throwing for null or empty input. Malformed JSON throws, and
    // is logged and turned into null.
    return try {
        val gson = Gson()
        val config = gson.fromJson(this, AdConfig::class.java)
        AppLogger.log("RE_VAMP_ADS", "adConfig $config ")
        config
    } catch (ex: Exception) {
        AppLogger.log("RE_VAMP_ADS", "ex ${ex.message} ")
        null
    }
}


fun String?.parseGlobalResponse(): GlobalResponse? {
    // Same as parseAdConfig but for GlobalResponse: null on null, empty or malformed input.
    return try {
        val gson = Gson()
        val config = gson.fromJson(this, GlobalResponse::class.java)
        AppLogger.log("RE_VAMP_ADS", "globalResponse $config ")
        config
    } catch (ex: Exception) {
        AppLogger.log("RE_VAMP_ADS", "ex ${ex.message} ")
        null
    }
}

fun isForceApiCallVersionMatch(): Boolean
{
    var versionContain = false

    val forceApicallVersion = RemoteConfig.getForceApiCallVersion()
    AppLogger.log("safeMode", "forceApiCallRemoteResponse :$forceApicallVersion")

    if (AppUtils.isNotEmptyString(forceApicallVersion)) {
        val versionsList = forceApicallVersion?.split(",") ?: emptyList()
        AppLogger.log("safeMode", "list is $versionsList")
        versionContain = versionsList.any {
            it.equals("3.3.4.2", true)
        }
        AppLogger.log(
            "safeMode",
            "force update api version update match with {3.3.4.2} -> $versionContain"
        )
    }

    return versionContain
}

/**
 * Uses only the first config entry whose api equals endPoint, ignoring case. The result is true
 * only when that entry has enable "1" and one of its cacheSlots covers the current time; the loop
 * stops at the first covering slot. Missing config, a disabled entry, or null cacheSlots (the !!
 * throws and is caught) all give false.
 */
fun isValidTpsSession(endPoint: String): Boolean {
    var isValidTpsCacheTime = false
    val remoteDashboardTpsResponse = getDashboardTpsOptimizationResponse()
    val filter_list = remoteDashboardTpsResponse
        ?.array
        ?.filter {
            it.api?.equals(endPoint,ignoreCase = true) == true
        }

    AppLogger.log(
        "isValidTpsSession",
        "filter list  list is -> ${filter_list}"
    )

    try {
        val firstItem = filter_list?.firstOrNull()
        if (firstItem?.enable.equals("1")) {
            for (slot in firstItem?.cacheSlots!!) {
                isValidTpsCacheTime = isWithinTimeRange(
                    start = slot?.startTime,
                    end = slot?.endTime
                )
                if (isValidTpsCacheTime) break
            }
        }

    } catch (e: Exception) {
        // safe-fail
    }
    AppLogger.log(
        "isValidTpsSession",
        "end point $endPoint isValidTpsCacheTime -> $isValidTpsCacheTime"
    )
    AppLogger.log(
        "safeMode",
        "end point $endPoint isValidTpsCacheTime -> $isValidTpsCacheTime"
    )

    return isValidTpsCacheTime
}

/**
 * Reads "HH:mm" times on today's date, with the end inclusive up to second 59.999. For example,
 * "09:00" to "17:30" covers 09:00:00.000 through 17:30:59.999 today. A slot that crosses midnight,
 * such as "22:00" to "02:00", has its end before its start and is never true. Missing parts or
 * non-numeric text give false.
 */
fun isWithinTimeRange(start: String?, end: String?): Boolean {

    try {
        val startParts = start?.split(":")
        val endParts = end?.split(":")

        val startHour = startParts?.getOrNull(0)
        val startMinute = startParts?.getOrNull(1)

        val endHour = endParts?.getOrNull(0)
        val endMinute = endParts?.getOrNull(1)

        if (startHour == null || startMinute == null || endHour == null || endMinute == null) {
            return false
        }

        val startTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startHour.toInt())
            set(Calendar.MINUTE, startMinute.toInt())
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val endTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, endHour.toInt())
            set(Calendar.MINUTE, endMinute.toInt())
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }

        val currentMillis = System.currentTimeMillis()
        val startMillis = startTime.timeInMillis
        val endMillis = endTime.timeInMillis

        AppLogger.log("isValidTpsSession", "currentTimeMillis ->  $currentMillis")
        AppLogger.log("isValidTpsSession", "startTimeMillis ->  $startMillis")
        AppLogger.log("isValidTpsSession", "endTimeMillis ->  $endMillis")
        AppLogger.log("isValidTpsSession", "currentTimeMillis > startTimeMillis ->  ${currentMillis > startMillis}")
        AppLogger.log("isValidTpsSession", "currentTimeMillis < endTimeMillis ->  ${currentMillis < endMillis}")
        val isInRange =
            currentMillis >= startMillis && currentMillis <= endMillis
        AppLogger.log("isValidTpsSession", "----------------------${isInRange}---------------------")
        return isInRange
    }
    catch (e : Exception) { return false }

}



/**
 * A null config returns null without parsing, and a parse failure returns null from the inner
 * catch. The outer catch logs the message under TAG_MINI_APP.
 */
fun getMiniAppModel(configModel: String?): MiniAppModel? {
    try {
        if (configModel != null) {
            return try {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val adapter = moshi.adapter(MiniAppModel::class.java)
                adapter.fromJson(configModel)
            } catch (e: Exception) {
                null
            }
        } else {
            return null
        }
    } catch (e: Exception) {
        e.message?.let { logWithTag(it, "TAG_MINI_APP") }
        return null
    }
}

/**
 * Multiplies the numeric receiver id by the multiplier flow value from RootValues: "2" and "1.5"
 * give 3.0. If either is missing or not numeric, the result is 0.0.
 */
fun calculateAmountValue(multiplierReceiverId: String?): Double {
    val flow = RootValues.getInstance().getMultiplierFlow()
    val multiplierString = flow?.value

    // Safe conversion
    val multiplierRecceied = multiplierReceiverId?.toDoubleOrNull()
    val multiplierToApply = multiplierString?.toDoubleOrNull()

    return if (multiplierRecceied != null && multiplierToApply != null) {
        multiplierRecceied * multiplierToApply
    } else {
        0.0
    }
}

/**
 * "5.0" gives "5", "5.25" and "abc" come back unchanged, and null or blank gives "". Whole numbers
 * beyond Int range saturate, so "1e10" gives "2147483647".
 */
fun String?.toWholeNumberString(): String {
    if (isNullOrBlank()) return ""
    return try {
        val number = this.toDouble()
        if (number % 1 == 0.0) {
            number.toInt().toString()
        } else {
            this
        }
    } catch (e: NumberFormatException) {
        this
    }
}

/**
 * Checks Jazz, Telenor, Zong and Ufone in that order, matching either the English keyword or the
 * localized title anywhere in the receiver; the first hit wins. No match falls back to Jazz, and a
 * null msisdn becomes "".
 */
fun String.isRechargeKeywordMtach(context: Context, msisdn: String?): RechargeUiData {

    return when {
        // -------- JAZZ --------
        (this.contains("jazz", ignoreCase = true) ||
                this.contains(context.getString(string.jazz_title), ignoreCase = true)) -> {

            RechargeUiData(
                mobileNumber = msisdn ?: "",
                companyName = context.getString(string.jazz_title),
                selectedOperator = "jazz",
                companyIcon = drawable.jazz
            )
        }

        // -------- TELENOR --------
        (this.contains("telenor", ignoreCase = true) ||
                this.contains(context.getString(string.telenor_title), ignoreCase = true)) -> {

            RechargeUiData(
                mobileNumber = msisdn ?: "",
                companyName = context.getString(string.telenor_title),
                selectedOperator = "telenor",
                companyIcon = drawable.telenor
            )
        }

        // -------- ZONG --------
        (this.contains("zong", ignoreCase = true) ||
                this.contains(context.getString(string.zong_title), ignoreCase = true)) -> {

            RechargeUiData(
                mobileNumber = msisdn ?: "",
                companyName = context.getString(string.zong_title),
                selectedOperator = "zong",
                companyIcon = drawable.zong_icon
            )
        }

        // -------- UFONE --------
        (this.contains("ufone", ignoreCase = true) ||
                this.contains(context.getString(string.ufone_title), ignoreCase = true)) -> {

            RechargeUiData(
                mobileNumber = msisdn ?: "",
                companyName = context.getString(string.ufone_title),
                selectedOperator = "ufone",
                companyIcon = drawable.ufone
            )
        }

        // -------- DEFAULT --------
        else -> {

            RechargeUiData(
                mobileNumber = msisdn ?: "",
                companyName = context.getString(string.jazz_title),
                selectedOperator = "jazz",
                companyIcon = drawable.jazz
            )
        }
    }
}

/**
 * Uses whole-string matches ignoring case, not substring matches as in classifyConsumptionType. A
 * null or unmatched title gets drawable.ic_sms.
 */
fun getUsageIconRes(title: String?): Int {
    return when {

        // --------------------------
        // CALL TYPE ICONS
        // --------------------------
        title.equals("Call", true)
                || title.equals(AppConstants.androidKey, true)
                || title.equals("Jazz", true)
                || title.equals("NonJazz", true)
                || title.equals("Non Jazz", true)
                || title.equals("Off-net", true)
                || title.equals("On-net", true) -> {
            drawable.call_revamp_icon
        }


        // --------------------------
        // SMS
        // --------------------------
        title.equals("Local", true) -> {
            drawable.ic_sms_revamp
        }

        // --------------------------
        // INTERNET
        // --------------------------
        title.equals("Data", true)
                || title.equals("JazzDATA", true)
                || title.equals("MB", true)
                || title.equals("internet", true)
                || title.equals("Jazz DATA", true) -> {
            drawable.ic_internet
        }


        // --------------------------
        // CREDIT LIMIT
        // --------------------------
        title.equals(string.credit_limit_tv.toString(), true) -> {
            drawable.call_revamp_icon
        }


        // --------------------------
        // DEFAULT
        // --------------------------
        else -> {
            drawable.ic_sms
        }
    }
}

/**
 * Whole-string matches ignoring case; "Local" maps to "SMS" because the first matching branch
 * wins, and null or unknown types give "".
 */
fun mapConsumptionCategory(type: String?): String {

    return when {
        type.equals("SMS", true) ||
                type.equals("Local", true) -> "SMS"

        type.equals("On-net Mins", true) ||
                type.equals("On-net", true) -> "Jazz"

        type.equals("Off-net", true) ||
                type.equals("Local", true) -> "Non Jazz"

        type.equals("internet", true) ||
                type.equals("Data", true) ||
                type.equals("social", true) ||
                type.equals("jazz data", true) ||
                type.equals("social data", true) ->
            "DATA"

        else -> ""
    }
}

/**
 * Uses the standard base64 alphabet (Base64.DEFAULT), decodes with the default charset, then lets
 * Gson build targetClass; callers must cast the result. Any failure prints the stack trace and
 * returns null.
 */
fun decodeBase64Json(encryptedText: String, targetClass: Class<*>): Any? {
    return try {
        val decodedJson = String(Base64.decode(encryptedText, Base64.DEFAULT))
        val gson = Gson()
        gson.fromJson(decodedJson, targetClass)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * For each widget, the carousel item dated today goes to carouselItemList, and widgets whose dates
 * had to be reassigned go to widgetItemList. The callback fires once after every widget is
 * handled. A null receiver yields two empty lists. If any step throws, the callback is not called
 * at all.
 */
fun List<WidgetMainResponseList>?.splitCarouselWidgets(
    onCallback: (
        carouselItemList: ArrayList<CarouselWidgetList>,
        widgetItemList: ArrayList<WidgetMainResponseList?>
    ) -> Unit
) {

    try {
        val widgetItemList = ArrayList<WidgetMainResponseList?>(emptyList())
        val carouselItemList = ArrayList<CarouselWidgetList>(emptyList())

        this?.forEach {
            it.findItemMatchingDate(
                onItemMatchWithDate = { item ->
                    carouselItemList.add(item)
                },
                onUpdatedContent = { item ->
                    widgetItemList.add(item)
                }
            )
        }

        onCallback.invoke(carouselItemList, widgetItemList)
    } catch (e :Exception){}

}

fun WidgetMainResponseList?.findItemMatchingDate(
    onItemMatchWithDate: (CarouselWidgetList) -> Unit,
    onUpdatedContent : (WidgetMainResponseList?) -> Unit,
    isFromSecondWrap: Boolean = false
) {

    // Looks for the first carousel item dated today. If there is none, dates are reassigned and
    // the search runs once more with isFromSecondWrap = true, which stops further recursion. On a
    // match in that retry, onUpdatedContent gets the rewritten widget before onItemMatchWithDate
    // gets the item. A first-pass match calls only onItemMatchWithDate, and no match after the
    // retry calls nothing.
    val filtered =
        this?.carouselWidgetList?.firstOrNull { isCarousalDateToday(it?.for_date_cat) }

    if (filtered != null) {
        if (isFromSecondWrap) {
            // Dates were reassigned, so hand back the updated list
            onUpdatedContent(this)
        }
        onItemMatchWithDate(filtered)
    } else {
        if (!isFromSecondWrap) {

            val fixedList =
                this.assignDatesToCarouselItems()

            fixedList.findItemMatchingDate(
                onItemMatchWithDate, onUpdatedContent, isFromSecondWrap = true
            )
        }
    }
}


fun WidgetMainResponseList?.assignDatesToCarouselItems(): WidgetMainResponseList? {
    if (this == null) return null

    // Finds the latest for_date_cat with a plain string sort, which orders zero-padded yyyy-MM-dd
    // correctly. An empty carousel list makes last() throw, and non-numeric date parts throw
    // NumberFormatException.
    val filteredByDate = carouselWidgetList?.sortedBy { it?.for_date_cat }

    val lastDate = filteredByDate?.last()?.for_date_cat ?: ""

    val dateParts = lastDate.split("-")

    val year = dateParts.firstOrNull()?.toInt() ?: 0
    val month = dateParts.getOrNull(1)?.toInt() ?: 0
    val day = dateParts.getOrNull(2)?.toInt() ?: 0

    val items = carouselWidgetList

    // The item at index i gets the latest date plus (i + 1) days, in list order, so with latest
    // date D the first item gets D+1 and the second D+2. Dates are written straight into the
    // existing items, and the returned copy shares the same list.
    items?.forEachIndexed { index, carouselWidgetList ->
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)   // Month is 0-based
            set(Calendar.DAY_OF_MONTH, day)

            // Add (index+1) days dynamically on every iteration
            add(Calendar.DAY_OF_MONTH, index + 1)
        }

        val updatedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(calendar.time)

        carouselWidgetList?.for_date_cat = updatedDate
    }

    return copy(carouselWidgetList = items)
}

/**
 * Expects yyyy-MM-dd and compares only year and day of year with the device's today. Calendar is
 * lenient, so out-of-range parts roll over, for example day 32 moves into the next month. Blank
 * input, missing parts or non-numeric parts give false.
 */
fun isCarousalDateToday(forDateCat: String?): Boolean {
    return try {
        if (!AppUtils.isNotEmptyString(forDateCat)) return false
        // Expected format: yyyy-MM-dd
        val parts = forDateCat?.split("-")
        val year = parts?.getOrNull(0)
        val month = parts?.getOrNull(1)
        val day = parts?.getOrNull(2)

        if (year == null || month == null || day == null) return false

        // Set target date
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year.toInt())
            set(Calendar.MONTH, month.toInt() - 1) // Calendar.MONTH is 0-based
            set(Calendar.DAY_OF_MONTH, day.toInt())
        }

        val toDayCal = Calendar.getInstance()
        AppLogger.log("toDayCalender","toDayCalender.time -> ${toDayCal.time} calendar.time-> ${calendar.time}")

        // Compare year, month, and day
        val isCurrentDayMatch = toDayCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                toDayCal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)

        AppLogger.log("isCurrentDayMatch_","forDateCat -> $forDateCat isCurrentDayMatch-> $isCurrentDayMatch")

        isCurrentDayMatch

    } catch (e: Exception) {
        false
    }
}

/**
 * Relaunches the same activity class in a cleared task and then finishes the current one, so only
 * the new instance remains.
 */
fun restartActivity(activity: Activity) {
    val intent = Intent(activity, activity.javaClass).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    activity.startActivity(intent)
    activity.finish()
}

fun resolveSharedConsumerName(msisdn: String, children: Children?): String {
    val map = listOf(
        "SHAREDCONSUMER1" to children?.SHAREDCONSUMER1,
        "SHAREDCONSUMER2" to children?.SHAREDCONSUMER2,
        "SHAREDCONSUMER3" to children?.SHAREDCONSUMER3,
        "SHAREDCONSUMER4" to children?.SHAREDCONSUMER4
    )
    // Returns the name of the first slot whose value equals msisdn exactly, such as
    // "SHAREDCONSUMER2". No normalization is done, so "0300..." does not match "92300...". No
    // match or null children gives "".
    return map.firstOrNull { it.second == msisdn }?.first ?: ""
}

/**
 * launchSingleTop stops a second copy of the destination being stacked when it is already on top.
 */
private val singleTopOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}

fun NavController.navigateIfNotCurrent(route: String) {
    try {
        // Only when current entry is valid and STARTED
        if (currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            if (currentDestination?.route != route) {
                navigate(route, singleTopOptions)
            }
        }
    } catch (_: Exception) {
    }
}

/**
 * Produces one entry per widget in input order, keeping the widget's id. Null carousel items are
 * dropped, and a missing list becomes an empty one.
 */
fun List<WidgetMainResponseList>.toCarousalWidgetIdList(): ArrayList<CarousalWidgetIdList> {
    val result = ArrayList<CarousalWidgetIdList>()
    for (item in this) {
        val models = item.carouselWidgetList
            ?.mapNotNull { it?.toWidgetCarousalModel() }
            ?.toCollection(ArrayList())
            ?: ArrayList()
        result.add(CarousalWidgetIdList(models, item.widgetId))
    }
    return result
}

/**
 * The heading is preferred, with widgetTitle as fallback, and no HTML is stripped, unlike the
 * CarouselWidgetList overload. appVersion is always null, and partnerId fills both partnerId and
 * widgetPartnerId.
 */
fun WidgetMainResponseList.toWidgetCarousalModel(): WidgetCarousalModel = WidgetCarousalModel(
    title = this.widgetHeading ?: this.widgetTitle,
    description = this.widgetDescription,
    mainImage = this.widgetImage,
    redirectionType = this.redirectionType,
    deeplinkIdentifier = this.deeplinkIdentifier,
    webUrl = this.webUrl,
    isZeroRated = this.isZeroRated,
    pageTitleCarousal = this.pageTitle,
    pageDescription = this.pageDescription,
    dialorCode = this.dialerCode,
    partnerId = this.partnerId,
    isGameOpenFromMenu = this.isGameOpenFromMenu,
    deeplinkUrl = this.deeplinkUrl,
    deeplinkParams = this.deeplinkParams,
    widgetId = this.widgetId,
    sortOrder = this.sortOrder,
    storeId = this.widgetStoreId,
    isDefault = this.widgetDefault,
    magentoSegmentIds = this.widgetMagSeg,
    csvSegmentIds = this.widgetCsvSeg,
    childNetworkType = this.widgetChildNetwork,
    childCustomerType = this.widgetChildSubscriberType,
    childPackage = this.widgetChildPackage,
    isActive = this.widgetIsActive,
    redirectionUrl = this.widgetRedirectionUrl,
    appVersion = null,
    widgetFor = this.widgetFor,
    widgetPartnerId = this.partnerId,
    title_color = this.widgetHeadingColor
)

// Keeps only the digits and, for long numbers, the last 10 of them
fun normalizePhoneNumber(phoneNumber: String): String {
    return try {
        // "+92 300-1234567" becomes "923001234567" and then its last ten digits "3001234567", the
        // same as "0300 1234567", so local and international forms compare equal. Numbers with
        // fewer than ten digits are kept whole.
        var digits = Regex("\\D").replace(phoneNumber, "")
        if (digits.length >= 10) {
            digits = digits.substring(digits.length - 10)
        }
        digits
    } catch (e: Exception) {
        phoneNumber
    }
}

/**
 * Returns the input number when permission is missing, the query returns no cursor, or no row
 * matches. "data1" and "display_name" are the raw column names of Phone.NUMBER and DISPLAY_NAME.
 */
fun getContactNameByNumber(context: Context, phoneNumber: String): String {
    try {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return phoneNumber
        }
        val normalizedNumber = normalizePhoneNumber(phoneNumber)
        // Columns: phone number and contact display name
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf("data1", "display_name"),
            null,
            null,
            null
        ) ?: return phoneNumber
        return cursor.use {
            var contactName = phoneNumber
            // Scans every phone row linearly, comparing normalized last-ten-digit forms; the first
            // match wins. Rows with missing columns or values, or that throw, are skipped.
            while (it.moveToNext()) {
                try {
                    val numberIndex = it.getColumnIndex("data1")
                    val nameIndex = it.getColumnIndex("display_name")
                    if (numberIndex == -1 || nameIndex == -1) continue
                    val number = it.getString(numberIndex) ?: continue
                    val name = it.getString(nameIndex) ?: continue
                    if (normalizedNumber == normalizePhoneNumber(number)) {
                        contactName = name
                        break
                    }
                } catch (e: Exception) {
                    continue
                }
            }
            contactName
        }
    } catch (e: Exception) {
        return phoneNumber
    }
}

/**
 * Prefers zeroRatedPageTitle, then tileName, skipping blank values; a null item or two blank
 * titles give "".
 */
fun getTileTitle(item: TilesListItem?): String {
    if (!item?.zeroRatedPageTitle.isNullOrBlank()) {
        return item?.zeroRatedPageTitle ?: ""
    }
    if (!item?.tileName.isNullOrBlank()) {
        return item?.tileName ?: ""
    }
    return ""
}

/**
 * An empty title stays empty, since toBase64UrlSafe returns empty input unchanged.
 */
fun getEncodedTileTitle(item: TilesListItem?): String = getTileTitle(item).toBase64UrlSafe()

fun String.toBase64UrlSafe(): String {
    if (this.isEmpty()) return this
    // Encodes the UTF-8 bytes with the URL-safe alphabet and no padding or line wraps, so "ab"
    // becomes "YWI" rather than "YWI=". decodeBase64Lenient reads the result back.
    return Base64.encodeToString(
        this.toByteArray(Charsets.UTF_8),
        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
    )
}

/**
 * Branches are tried in order, with the NavRoutes keys compared at runtime. Each Color(...)
 * literal is a packed ARGB value. Only "0", "1" and "2" set gradientColors. Unknown keys return
 * the default WidgetThemeColors(), the same as the default and plain keys.
 */
fun String.toWidgetThemeColors(): WidgetThemeColors {
    return when (this) {
        NavRoutes.defaultThemeWidgetKey(), NavRoutes.plainThemeWidgetKey() -> WidgetThemeColors()

        "Widget_Ashra_Duas" -> WidgetThemeColors(
            primaryColor = Color(4292594398),
            containerColor = Color(4293580543),
            accentColor = Color(4288640956),
            surfaceColor = Color(4294571007),
            surfaceVariantColor = Color(4293646079),
            outlineColor = Color(4293580543),
            iconTintColor = Color(4292594398),
            dividerColor = Color(4291273952)
        )

        NavRoutes.yellowThemeWidgetKey() -> WidgetThemeColors(
            primaryColor = Color(4293448609),
            containerColor = Color(4294964960),
            accentColor = Color(4293448609),
            surfaceColor = Color(4294967027),
            surfaceVariantColor = Color(4294766286),
            outlineColor = Color(4294896052),
            iconTintColor = Color(4293448609),
            dividerColor = Color(4294830517)
        )

        NavRoutes.purpleThemeWidgetKey() -> WidgetThemeColors(
            primaryColor = Color(4287470281),
            containerColor = Color(4292929535),
            accentColor = Color(4288787444),
            surfaceColor = Color(4294114046),
            surfaceVariantColor = Color(4291746044),
            outlineColor = Color(4291153648),
            iconTintColor = Color(4288130036),
            dividerColor = Color(4290825203)
        )

        "Widget_Quran_Kareem" -> WidgetThemeColors(
            primaryColor = Color(4287219601),
            containerColor = Color(4292280278),
            accentColor = Color.Transparent,
            surfaceColor = Color(4293984240),
            surfaceVariantColor = Color.Transparent,
            outlineColor = Color(4289650862),
            iconTintColor = Color.Transparent,
            dividerColor = Color(4290834622)
        )

        "0" -> WidgetThemeColors(
            gradientColors = listOf(Color(4293063935), Color(4294967295)),
            primaryColor = Color(4284258211),
            containerColor = Color(4292012783),
            accentColor = Color(4291155934),
            surfaceColor = Color(4294571007),
            surfaceVariantColor = Color(4291946207),
            outlineColor = Color(4290502631),
            iconTintColor = Color(4286165437),
            dividerColor = Color(4287874254)
        )

        "1" -> WidgetThemeColors(
            gradientColors = listOf(Color(4294966761), Color(4294967295)),
            primaryColor = Color(4293448609),
            containerColor = Color(4294964960),
            accentColor = Color(4293448609),
            surfaceColor = Color(4294967027),
            surfaceVariantColor = Color(4294766286),
            outlineColor = Color(4294896052),
            iconTintColor = Color(4293448609),
            dividerColor = Color(4294830517)
        )

        "2" -> WidgetThemeColors(
            gradientColors = listOf(Color(4294571007), Color(4294967295)),
            primaryColor = Color(4292594398),
            containerColor = Color(4293580543),
            accentColor = Color(4288640956),
            surfaceColor = Color(4294571007),
            surfaceVariantColor = Color(4293646079),
            outlineColor = Color(4293580543),
            iconTintColor = Color(4292594398),
            dividerColor = Color(4291273952)
        )

        else -> WidgetThemeColors()
    }
}

fun buildMapsUrl(latitude: String?, longitude: String?): String {
    // Both coordinates must pass AppUtils.isNotEmptyString. The values are inserted as given,
    // without checks or URL encoding; otherwise the result is "".
    if (AppUtils.isNotEmptyString(latitude) && AppUtils.isNotEmptyString(longitude)) {
        return "https://www.google.com/maps?q=$latitude,$longitude"
    }
    return ""
}

/**
 * Only prepaid users with a non-empty tile list in RootValues can match. Entries that are not
 * TilesListItem are skipped, identifiers must be exactly equal, and any exception gives false.
 */
fun hasMatchingTileDeeplink(deepLinkIdentifier: String): Boolean {
    try {
        val tiles = RootValues.getInstance().tilesList
        if (DataManager.instance.isPrepaid() && tiles != null && tiles.isNotEmpty()) {
            if (Objects.nonNull(tiles) && tiles.isEmpty()) {
                return false
            }
            for (tile in tiles) {
                if ((tile as? TilesListItem)?.deeplinkIdentifier == deepLinkIdentifier) {
                    return true
                }
            }
        }
    } catch (e: Exception) {
    }
    return false
}

fun parseJalveNexModel(json: String?): JalveNexModel? {
    return try {
        // Builds a tolerant Json on every call: unknown keys are ignored, missing nullable fields
        // become null, and bad or null values for fields with defaults fall back to those
        // defaults. A null json becomes "", which fails to parse and returns null; a literal
        // "null" also yields null because the target type is nullable.
        val format = Json {
            explicitNulls = false
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
        }
        format.decodeFromString<JalveNexModel?>(json ?: "")
    } catch (e: Exception) {
        null
    }
}

/**
 * Removes every "\n" and "\r" without inserting a space, so "a\r\nb" becomes "ab".
 */
fun String.removeLineBreaks(): String =
    this.replace("\n", "").replace("\r", "")
