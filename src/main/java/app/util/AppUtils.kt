package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.provider.Telephony
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.Toast
import androidx.core.content.FileProvider
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.data.appmodels.quran_data.Juz
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.Surah
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared helpers of the declarative screens and the data layer: text and code checks, number and
 * amount parsing/formatting, JSON, the MSA request mode with its request signing and response
 * signature check, dates, and connectivity. The View-based screens have their own helpers in
 * com.galbenia.jazzworld.utils.Tools; where both decide the same thing (the MSA mode), this one
 * asks Tools.
 */
object AppUtils {

    // ---------------------------------------------------------------- text checks

    /** A text counts when it is not null, not empty and not the text "null". */
    fun isNotEmptyString(value: String?): Boolean =
        value != null && value.isNotEmpty() && !value.equals("null", ignoreCase = true)

    @JvmName("isNotEmptyStringExt")
    fun String?.isNotEmptyString(): Boolean = isNotEmptyString(this)

    fun isNotEmptyStr(value: String?): Boolean = isNotEmptyString(value)
    fun isNotNullOrEmpty(value: String?): Boolean = isNotEmptyString(value)
    fun isNonEmpty(value: String?): Boolean = isNotEmptyString(value)
    fun hasValue(value: String?): Boolean = isNotEmptyString(value)
    fun hasText(value: String?): Boolean = isNotEmptyString(value)
    fun hasData(value: String?): Boolean = isNotEmptyString(value)
    fun isValidText(value: String?): Boolean = isNotEmptyString(value)

    /** Whether any of the texts counts (see [isNotEmptyString]). */
    fun hasAnyText(vararg values: String?): Boolean = values.any { isNotEmptyString(it) }

    fun hasAnyDialogText(vararg values: String?): Boolean = hasAnyText(*values)

    /** The text itself when it counts (see [isNotEmptyString]), else null. */
    fun nullIfEmpty(value: String?): String? = if (isNotEmptyString(value)) value else null

    /**
     * The first [wordCount] words of [name] (all of them when null or under 1) for a personalised
     * banner: on one line when [newLine] is 1 (the banner then allows one line), else the words
     * after the first on a second line. "" for no name.
     */
    fun getInitials(wordCount: Int?, name: String?, newLine: Int?): String {
        val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: return ""
        val shown = if (wordCount != null && wordCount > 0) words.take(wordCount) else words
        return if (newLine == 1 || shown.size < 2) shown.joinToString(" ")
        else shown.first() + "\n" + shown.drop(1).joinToString(" ")
    }

    // ---------------------------------------------------------------- first of two

    /**
     * The first text that counts, else "". Used for a result code over a response code, and for a
     * message over a response description.
     */
    fun firstNonEmpty(first: String?, second: String?): String = when {
        isNotEmptyString(first) -> first!!
        isNotEmptyString(second) -> second!!
        else -> ""
    }

    fun firstValidOf(first: String?, second: String?): String = firstNonEmpty(first, second)

    /**
     * The text a my-account row's subscribe/unsubscribe success popup shows: the server's message,
     * else the row's title with the action taken (e.g. "International Roaming subscribe").
     */
    fun getRoamingMessage(item: com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel, eventName: String?, context: Context, message: String?): String =
        if (isNotEmptyString(message)) message!! else listOfNotNull(item.title, eventName).joinToString(" ")
    fun validOf(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun firstOf(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun firstValidCode(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun ifFirstValidOf(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun ifFirstNotEmpty(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun resolveResultCode(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun resolveResultDesc(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun resolveMessage(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun resolveErrorMessage(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun resolveErrorCode(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun getErrorMsg(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun getResponseCode(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun getResponseMessage(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun getResultCode(first: String?, second: String?): String = firstNonEmpty(first, second)
    fun getNonEmptyMessage(first: String?, second: String?): String = firstNonEmpty(first, second)

    // ---------------------------------------------------------------- result codes

    /** A response succeeded when its result code is "00" or its response code is "4000". */
    fun isSpecialCode(resultCode: String?, responseCode: String?): Boolean =
        "00".equals(resultCode, ignoreCase = true) || "4000".equals(responseCode, ignoreCase = true)

    fun isSuccessCode(resultCode: String?, responseCode: String?): Boolean = isSpecialCode(resultCode, responseCode)
    fun isSuccessResponse(resultCode: String?, responseCode: String?): Boolean = isSpecialCode(resultCode, responseCode)
    fun isSuccessResultCode(resultCode: String?, responseCode: String?): Boolean = isSpecialCode(resultCode, responseCode)

    /**
     * A response whose result or response code is "1001" (forced logout) publishes the special
     * case on ApiHelper's flow, for the screen that handles it; any other code changes nothing.
     */
    fun handleStatusCode1001(resultCode: String?, responseCode: String?) {
        if ("1001".equals(resultCode, ignoreCase = true) || "1001".equals(responseCode, ignoreCase = true)) {
            setApiSpecialCase(logout.ApiSpecialCase.SpecialCode)
        }
    }

    // ---------------------------------------------------------------- connectivity

    /** Whether the active network is Wi-Fi or mobile data. */
    fun isNetworkAvailable(context: Context?): Boolean {
        return try {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } catch (ignored: Exception) {
            false
        }
    }

    fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

    /** Whether the active network is mobile data (not Wi-Fi). */
    fun isMobileDataConnected(context: Context?): Boolean {
        return try {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } catch (ignored: Exception) {
            false
        }
    }

    // ---------------------------------------------------------------- MSA request mode

    /**
     * Whether requests go to the MSA endpoints, serialised and signed, and responses carry a
     * signature to check (true), or to the older mono endpoints in plain form (false). The same
     * decision as the View screens' Tools.checkCallMono().
     */
    fun isMsaEnabled(): Boolean = Tools.checkCallMono()

    fun isEnabled(): Boolean = isMsaEnabled()
    fun isEnabled(@Suppress("UNUSED_PARAMETER") checkForceMono: Boolean): Boolean = isMsaEnabled()
    fun isFeatureEnabled(): Boolean = isMsaEnabled()
    fun isFeatureOn(): Boolean = isMsaEnabled()
    fun isProduction(): Boolean = isMsaEnabled()
    fun isProdServer(): Boolean = isMsaEnabled()
    fun isProductionEnvironment(): Boolean = isMsaEnabled()
    fun isSigningEnabled(): Boolean = isMsaEnabled()
    fun isRequestSigningEnabled(): Boolean = isMsaEnabled()
    fun isSignedRequestEnabled(): Boolean = isMsaEnabled()
    fun isSignatureEnabled(): Boolean = isMsaEnabled()
    fun isSigningRequired(): Boolean = isMsaEnabled()
    fun shouldSignRequest(): Boolean = isMsaEnabled()
    fun isSecureMode(): Boolean = isMsaEnabled()
    fun isSecure(): Boolean = isMsaEnabled()
    fun isSecureRequestEnabled(): Boolean = isMsaEnabled()
    fun isMsaCheckEnabled(): Boolean = isMsaEnabled()
    fun isMsaFlowEnabled(): Boolean = isMsaEnabled()
    fun isMsaFlow(): Boolean = isMsaEnabled()
    fun isMsaAllowed(): Boolean = isMsaEnabled()
    fun isMsaRequestEnabled(): Boolean = isMsaEnabled()
    fun isHashCheckEnabled(): Boolean = isMsaEnabled()
    fun isHashEnabled(): Boolean = isMsaEnabled()
    fun isApiEnabled(): Boolean = isMsaEnabled()
    fun isRemoteFlagEnabled(): Boolean = isMsaEnabled()
    fun isReadyToRequest(): Boolean = isMsaEnabled()
    fun isRequestAllowed(): Boolean = isMsaEnabled()
    fun isRequestEnabled(): Boolean = isMsaEnabled()
    fun isDataEnabled(): Boolean = isMsaEnabled()
    fun isSelfCareEnabled(): Boolean = isMsaEnabled()
    fun isComplaintEnabled(): Boolean = isMsaEnabled()
    fun isSessionActive(): Boolean = isMsaEnabled()
    fun isAppSessionReady(): Boolean = isMsaEnabled()
    fun shouldUpdateHeaders(): Boolean = isMsaEnabled()

    /**
     * Whether the API named [apiName] goes to the mono endpoint: always when the MSA mode is off,
     * else when remote config lists it among the APIs kept on mono (comma separated).
     */
    fun isMsisdnInUserData(apiName: String?): Boolean {
        if (!isMsaEnabled()) return true
        val keepOnMono = AppPreferences.getInstance().getProdKeepSpecificApiToMono()
        if (!isNotEmptyString(apiName) || !isNotEmptyString(keepOnMono)) return false
        return keepOnMono!!.split(",").any { it.trim().equals(apiName, ignoreCase = true) }
    }

    // ---------------------------------------------------------------- signing

    /** The salt joined between the payload and the request's timestamp when signing. */
    private const val SIGNATURE_SALT = "SIGNATURE_SALT_PLACEHOLDER"

    /**
     * The request config sent beside an MSA request: SHA-256 (hex) of the request's JSON, the
     * salt and the request's timestamp.
     */
    fun signPayload(request: Any?, timeStamp: String?): String =
        sha256Hex(toJsonString(request) + SIGNATURE_SALT + timeStamp)

    fun signRequest(request: Any?, timeStamp: String?): String = signPayload(request, timeStamp)
    fun buildRequestConfig(request: Any?, timeStamp: String?): String = signPayload(request, timeStamp)

    /**
     * Checks an MSA response: its "responseConfig" must be the SHA-256 of its "dataString", the
     * salt and the request's timestamp. A response without both fields, or one that is not a JSON
     * object, fails.
     */
    fun verifyResponseSignature(response: String?, timeStamp: String?): Boolean {
        return try {
            if (response == null || timeStamp == null) return false
            val json = JSONObject(response)
            if (!json.has("dataString") || !json.has("responseConfig")) return false
            val dataString = json.getString("dataString")
            val responseConfig = json.getString("responseConfig")
            responseConfig.isNotEmpty() && sha256Hex(dataString + SIGNATURE_SALT + timeStamp) == responseConfig
        } catch (e: Exception) {
            false
        }
    }

    fun isResponseHashValid(response: String?, timeStamp: String?): Boolean = verifyResponseSignature(response, timeStamp)
    fun isResponseHashMatched(response: String?, timeStamp: String?): Boolean = verifyResponseSignature(response, timeStamp)
    fun isHashMatch(response: String?, timeStamp: String?): Boolean = verifyResponseSignature(response, timeStamp)

    // ---------------------------------------------------------------- hashes

    private fun sha256Hex(input: String?): String {
        val hash = MessageDigest.getInstance("SHA-256").digest((input ?: "").toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { String.format("%02x", it) }
    }

    fun hashSha256(input: String?): String = sha256Hex(input)

    /** MD5 of the text as lowercase hex. */
    fun md5Hex(input: String?): String {
        val hash = MessageDigest.getInstance("MD5").digest((input ?: "").toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { String.format("%02x", it) }
    }

    /** The salt the request tokens are hashed with, so a token cannot be rebuilt from its fields alone. */
    private const val TOKEN_SALT = "_jw_token"

    /** MD5 hex of [input] with the app's token salt appended (a request's integrity token). */
    fun md5Salted(input: String?): String = md5Hex((input ?: "") + TOKEN_SALT)

    /**
     * MD5 hex as the payment and card services expect it: each byte as Integer.toHexString of the
     * signed byte, "0" before bytes under 16, with every "0ffffff" then taken out (so a negative
     * byte also gives two hex digits).
     */
    fun md5Trimmed(input: String?): String {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest((input ?: "").toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                if (b < 16) sb.append('0')
                sb.append(Integer.toHexString(b.toInt()))
            }
            sb.toString().replace("0ffffff", "")
        } catch (e: Exception) {
            ""
        }
    }

    /** [md5Trimmed] of the Base64 of the text with its white space removed (the all-menu hash). */
    fun hashBase64Payload(payload: String): String = md5Trimmed(
        Base64.encodeToString(
            payload.replace("\\s+".toRegex(), "").trim().toByteArray(Charsets.UTF_8),
            Base64.DEFAULT
        ).replace("\n", "")
    )

    /** The cache key under which the feed platform's login token of [feedUserId] is kept. */
    fun feedPlatformTokenKey(feedUserId: String?): String = "key_feed_platform_token_${feedUserId ?: ""}"

    // ---------------------------------------------------------------- JSON

    // No HTML escapes: request strings and their signatures are then the same text as the request
    // strings written by Moshi (requestBaseHeader), so a value with '=', '&', '<' or '>' signs the
    // text the server receives.
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Moshi with the reflective Kotlin adapter, for data classes without generated adapters. */
    val mMoshiWithAdapter: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun toJsonString(value: Any?): String = gson.toJson(value)
    fun toRequestString(value: Any?): String = toJsonString(value)
    fun encodeRequest(value: Any?): String = toJsonString(value)

    /** Whether the text parses as JSON (of any kind). */
    fun isValidJson(json: String?): Boolean {
        if (!isNotEmptyString(json)) return false
        return try {
            gson.fromJson(json, Any::class.java)
            true
        } catch (e: Exception) {
            AppLogger.log("JSON_VALID", "isValidJson: $e")
            false
        }
    }

    fun isValidResponse(json: String?): Boolean = isValidJson(json)

    /** Whether the text is a JSON object, as every API response body is. */
    fun isValidDataJson(json: String?): Boolean {
        if (!isNotEmptyString(json)) return false
        return try {
            JSONObject(json!!)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The text read as [type], or null when it is empty or not such JSON. */
    fun <T> fromJson(type: Class<T>, json: String?): T? {
        if (!isNotEmptyString(json)) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            null
        }
    }

    fun <T> parseJsonToEncryptedModelClass(json: String?, type: Class<T>): T? = fromJson(type, json)
    fun <T> fromJsonPrettyString(json: String?, type: Class<T>): T? = fromJson(type, json)

    inline fun <reified T> parseApiResponse(json: String?): T? = parseJsonOf(json, object : TypeToken<T>() {})
    inline fun <reified T> parseJsonSafe(json: String?): T? = parseJsonOf(json, object : TypeToken<T>() {})

    @PublishedApi
    internal fun <T> parseJsonOf(json: String?, token: TypeToken<T>): T? {
        if (!isNotEmptyString(json)) return null
        return try {
            gson.fromJson<T>(json, token.type)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            null
        }
    }

    // ---------------------------------------------------------------- numbers

    /** Whether the text is a plain number (optional sign, digits, optional decimals). */
    fun isNumeric(value: String?): Boolean =
        value?.trim()?.matches("[-+]?\\d*\\.?\\d+".toRegex()) ?: false

    private fun cleanNumeric(value: String?): String? = value?.replace(",", "")?.replace(" ", "")

    /**
     * Splits a bundle description such as "10GB Data, 500 On-net Mins, 30 Days" into its entries
     * (separated by commas, "|" or new lines): the first word of each is its amount (data), the
     * rest its title. A fresh list on every call, in the description's order.
     */
    fun parseUsageString(usage: String?): MutableList<app.symebex.DummyData> =
        usage.orEmpty().split(',', '|', '\n').map { it.trim() }.filter { it.isNotEmpty() }.map { entry ->
            val parts = entry.split(Regex("\\s+"), limit = 2)
            app.symebex.DummyData(title = parts.getOrNull(1), data = parts[0])
        }.toMutableList()

    /** The number in the text (commas and spaces ignored), or -1 when it holds none. */
    fun parseFloatSafe(value: String?): Float =
        cleanNumeric(value)?.takeIf { isNumeric(it) }?.toFloatOrNull() ?: -1f

    /** The number in the text (commas and spaces ignored), or -1 when it holds none. */
    fun parseIntSafe(value: String?): Int =
        cleanNumeric(value)?.takeIf { isNumeric(it) }?.toIntOrNull() ?: -1

    /** The number in the text (commas and spaces ignored), or -1 when it holds none. */
    fun parseLongSafe(value: String?): Long =
        cleanNumeric(value)?.takeIf { isNumeric(it) }?.toLongOrNull() ?: -1L

    /** The number in the text (commas and spaces ignored), or 0 when it holds none. */
    fun parseDoubleSafe(value: String?): Double =
        cleanNumeric(value)?.takeIf { isNumeric(it) }?.toDoubleOrNull() ?: 0.0

    /** Two decimals, with a ".00" dropped; "0" when there is no value. */
    fun formatTwoDecimals(value: Double?): String {
        return try {
            var formatted = String.format(Locale.ENGLISH, "%.2f", value)
            if (formatted.split(".")[1] == "00") formatted = formatted.split(".")[0]
            formatted
        } catch (e: Exception) {
            "0"
        }
    }

    /** [balance] less [amount] (each 0 when it is not a number), see [formatTwoDecimals]. */
    fun subtractBalance(balance: String?, amount: String?): String {
        val first = balance?.toDoubleOrNull() ?: 0.0
        val second = amount?.toDoubleOrNull() ?: 0.0
        return formatTwoDecimals(first - second)
    }

    fun deductAmount(balance: String?, amount: String?): String = subtractBalance(balance, amount)

    /**
     * An amount with thousands separators and at most two decimals, trailing zero decimals dropped
     * ("1234.50" -> "1,234.5", "1200.00" -> "1,200"); "" for no value or no number.
     */
    fun formatAmount(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            val amount = value.replace(",", "").trim().toBigDecimal()
            val format = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
            format.applyPattern("#,##0.##")
            format.format(amount)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmName("formatAmountExt")
    fun String?.formatAmount(): String = formatAmount(this)

    /** [formatAmount] of a value that counts (see [isNotEmptyString]), else "". */
    fun formatAmountSafe(value: String?): String = if (isNotEmptyString(value)) formatAmount(value) else ""

    @JvmName("formatAmountSafeExt")
    fun String?.formatAmountSafe(): String = formatAmountSafe(this)

    /** A KB (or MB) figure in the next unit up: divided by 1024, see [formatAmount]; "0" for no number. */
    fun formatKbToMb(value: String?): String {
        val number = value?.toFloatOrNull() ?: return "0"
        return formatAmount(String.format(Locale.ENGLISH, "%.2f", number / 1024))
    }

    // ---------------------------------------------------------------- numbers (MSISDN)

    /**
     * A number in the form the backend keeps: "92" and its last 10 digits. A text that is not a
     * number is returned as it is; a number shorter than 10 digits gives "".
     */
    fun toPakistaniNumber(value: String?): String {
        if (value != null && !isNumeric(value)) return value
        return if (value != null && value.length >= 10) "92" + value.takeLast(10) else ""
    }

    @JvmName("toPakistaniNumberExt")
    fun String?.toPakistaniNumber(): String = toPakistaniNumber(this)

    /** Whether both numbers have at least 10 characters and the same last 10 (case ignored). */
    fun isSameLastTenDigits(first: String?, second: String?): Boolean {
        val a = if (first != null && first.length >= 10) first.takeLast(10) else ""
        val b = if (second != null && second.length >= 10) second.takeLast(10) else ""
        return b.equals(a, ignoreCase = true)
    }

    /** Whether both texts are equal once their dashes are taken out. */
    fun isSameNumberIgnoringDash(first: String?, second: String?): Boolean =
        first?.replace("-", "") == second?.replace("-", "")

    // ---------------------------------------------------------------- dates and times

    /** Today plus [days] (negative for past days) as yyyy-MM-dd. */
    fun getDateAfterDays(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
    }

    /** Today as yyyy-MM-dd. */
    fun getDateIso(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    /** Today as yyyy-MM-dd, US digits. */
    fun getDateIsoUs(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Today as yyyy-MM-dd (the daily-reward request date). */
    val dateString: String
        get() = getDateIso()

    /** Now in UTC as yyyy-MM-dd'T'HH:mm:ss (the analytics login date). */
    val mixpanelDate: String
        get() = try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.format(Date())
        } catch (e: Exception) {
            ""
        }

    /** Whether [day] is today's day of the month ("1".."31"). */
    fun isToday(day: String?): Boolean =
        isNotEmptyString(day) && day == Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()

    /** Whether a cached date text is the given current date. */
    fun isCachedDateCurrent(currentDate: String?, cachedDate: String?): Boolean =
        isNotEmptyString(cachedDate) && currentDate == cachedDate

    /**
     * Whether an entry saved at [savedAtMillis] (milliseconds, as text) is still within its
     * lifetime of [lifetimeMillis].
     */
    fun isTimeNotExpired(lifetimeMillis: Long, savedAtMillis: String?): Boolean {
        val savedAt = savedAtMillis?.trim()?.toLongOrNull() ?: return false
        return lifetimeMillis >= System.currentTimeMillis() - savedAt
    }

    /** The time an entry saved at [savedAtMillis] has left of [lifetimeMillis], as H:mm:ss. */
    fun remainingTimeText(lifetimeMillis: Long, savedAtMillis: String?): String {
        val savedAt = savedAtMillis?.trim()?.toLongOrNull() ?: return "0:00:00"
        val left = (savedAt + lifetimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        val hours = left / 3_600_000L
        val minutes = (left % 3_600_000L) / 60_000L
        val seconds = (left % 60_000L) / 1000L
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
    }

    // ---------------------------------------------------------------- device

    /**
     * Looks up the advertising id off the main thread and hands it (null when it can't be had)
     * to [callback].
     */
    fun loadWithCallback(context: Context, callback: (String?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { AdvertisingIdFetcher(context, callback).invoke(this) }
    }

    // ---------------------------------------------------------------- number entry (MSISDN)

    /**
     * The length a mobile number has with the prefix typed so far (see [isValidPakistaniNumber]):
     * 10 for "3..", 11 for "03..", 12 for "923..", 13 for "+923.."/"9203..", 14 for "00923.."/
     * "+9203..", 15 for "009203..".
     */
    @get:JvmName("prefixTypeValue")
    var prefixType: Int = 14

    /** The longest form a number may take (the "009203.." prefix). */
    private const val FALLBACK_NUMBER_LENGTH = 15

    fun getPrefixType(): Int = prefixType
    fun getNumberLength(): Int = prefixType
    fun getMaxNumberLength(): Int = prefixType
    fun getMsisdnLength(): Int = prefixType
    fun maxInputLength(): Int = prefixType
    fun setNumberLength(length: Int) {
        prefixType = length
    }

    /** The shortest text that can be a whole number with the prefix typed so far. */
    val maxAttempts: Int
        get() = prefixType

    fun getMaxCounter(): Int = FALLBACK_NUMBER_LENGTH

    /**
     * Whether the text typed so far can still become a Pakistani mobile number (an empty text
     * can). A text that can also sets [prefixType] to the length its prefix asks for.
     */
    fun isValidPakistaniNumber(number: CharSequence?): Boolean {
        return try {
            val value = number?.toString() ?: ""
            val valid = when (value.length) {
                0 -> true
                1 -> value == "+" || value == "0" || value == "3" || value == "9"
                2 -> value in listOf("+9", "00", "03", "92") || value.take(1) == "3"
                3 -> value in listOf("+92", "009", "923", "920") || value.take(2) == "03" || value.take(1) == "3"
                4 -> value in listOf("0092", "+923", "+920", "9203") || value.take(3) == "923" ||
                    value.take(2) == "03" || value.take(1) == "3"
                5 -> value in listOf("00923", "00920", "+9203") || value.take(4) == "9203" ||
                    value.take(4) == "+923" || value.take(3) == "923" || value.take(2) == "03" || value.take(1) == "3"
                else -> value.take(6) == "009203" || value.take(5) == "00923" || value.take(5) == "00920" ||
                    value.take(5) == "+9203" || value.take(4) == "9203" || value.take(4) == "+923" ||
                    value.take(3) == "923" || value.take(2) == "03" || value.take(1) == "3"
            }
            if (valid) updatePrefixType(value)
            valid
        } catch (e: Exception) {
            false
        }
    }

    private fun updatePrefixType(number: String) {
        val prefix = number.substring(0, (number.indexOf('3') + 1).coerceAtLeast(0))
        if (prefix.isEmpty()) {
            prefixType = FALLBACK_NUMBER_LENGTH
            return
        }
        when (prefix) {
            "3" -> prefixType = 10
            "03" -> prefixType = 11
            "923" -> prefixType = 12
            "+923", "9203" -> prefixType = 13
            "00923", "+9203" -> prefixType = 14
            "009203" -> prefixType = 15
        }
    }

    /** [isValidPakistaniNumber] of the text, and the length its prefix asks for. */
    fun parsePrefixPair(number: String?): Pair<Boolean, Int> {
        val valid = isValidPakistaniNumber(number)
        return Pair(valid, prefixType)
    }

    fun isValidNumberInput(number: CharSequence?): Boolean = isValidPakistaniNumber(number)
    fun isValidInput(number: String?): Boolean = isValidPakistaniNumber(number)

    /** Whether the text is a whole Pakistani mobile number: a valid prefix and its full length. */
    fun isMobileNumber(number: String?): Boolean =
        !number.isNullOrEmpty() && isValidPakistaniNumber(number) && number.length == prefixType

    fun isValidNumber(number: String?): Boolean = isMobileNumber(number)

    /** The number without dashes and spaces. */
    fun cleanNumber(number: String?): String =
        if (isNotEmptyString(number)) number!!.replace("-", "").replace(" ", "") else ""

    @JvmName("cleanNumberExt")
    fun String?.cleanNumber(): String = cleanNumber(this)

    /** A 12-digit number ("92" and 10 digits) in the local form "0" and its 10 digits; others as they are. */
    fun normalizeMsisdn(number: String?): String {
        return try {
            if (isNotEmptyString(number) && number!!.length == 12) {
                val last10 = number.substring(2)
                if (last10[0] == '0') last10 else "0$last10"
            } else {
                number ?: ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    private fun formatMsisdnWith(number: String?, separator: String): String {
        val local = normalizeMsisdn(number)
        return if (local.length > 4) local.substring(0, 4) + separator + local.substring(4) else local
    }

    /** The number in local form with a space after its first four digits ("0300 1234567"). */
    fun formatMsisdnSpaced(number: String?): String = formatMsisdnWith(number, " ")

    /** The number in local form with a dash after its first four digits ("0300-1234567"). */
    fun formatMsisdnDashed(number: String?): String = formatMsisdnWith(number, "-")

    fun formatPhoneNumber(number: String?): String = formatMsisdnSpaced(number)
    fun formatToXXX(number: String?): String = formatMsisdnSpaced(number)

    /** The number as the backend takes it, see [toPakistaniNumber]. */
    fun formatMsisdn(number: String?): String = toPakistaniNumber(number)

    // ---------------------------------------------------------------- amounts and units

    /** [sum] plus the number in [value] (commas and spaces ignored; 0 when it holds none). */
    fun sumWithString(sum: Double, value: String?): Double =
        sum + (cleanNumeric(value)?.toDoubleOrNull() ?: 0.0)

    /** An MB (or GB) figure in the next unit down: times 1024, see [formatAmount]; "0" for no number. */
    fun formatMbToKb(value: String?): String {
        val number = value?.toFloatOrNull() ?: return "0"
        return formatAmount(String.format(Locale.ENGLISH, "%.2f", number * 1024))
    }

    fun convertMbToGb(value: String?): String = formatKbToMb(value)

    /** The amount with thousands separators, see [formatAmount]. */
    fun formatGroupedNumber(value: String?): String = formatAmount(value)

    /** The amount in the text (commas and spaces ignored), or 0 when it holds none. */
    fun parseAmount(value: String?): Double = parseDoubleSafe(value)

    /** The number in the text, or -1 when it holds none (see [parseFloatSafe]). */
    fun toFloatValue(value: String?): Float = parseFloatSafe(value)

    @JvmName("toFloatSafeExt")
    fun String?.toFloatSafe(): Float = parseFloatSafe(this)

    // ---------------------------------------------------------------- times and dates (display)

    /** "7" -> "07"; a text of two or more characters as it is; "" for no value. */
    fun padWithZero(value: String?): String =
        if (isNotEmptyString(value)) (if (value!!.length < 2) "0$value" else value) else ""

    /** "18:05:00" -> "6:05 PM"; "" when the text is not such a time. */
    fun formatTime24to12(time: String): String {
        return try {
            val parsed = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time) ?: return ""
            SimpleDateFormat("h:mm a", Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            ""
        }
    }

    /** Milliseconds as HH:mm:ss. */
    fun formatDuration(millis: Long): String {
        val hours = millis / 3_600_000L
        val minutes = (millis % 3_600_000L) / 60_000L
        val seconds = (millis % 60_000L) / 1000L
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun formatTime(millis: Long): String = formatDuration(millis)

    /** "15-06-2026" -> "Monday, 15 June 2026"; the text itself when it is not such a date. */
    fun formatDateEnglish(date: String): String {
        return try {
            val parsed = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date) ?: return date
            SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            date
        }
    }

    /** "15-06-2026 06:05 PM" -> "6:05 PM, 15 June 2026"; null when the text is not such a date. */
    fun formatDateTime12h(dateTime: String): String? {
        return try {
            val parsed = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(dateTime) ?: return null
            SimpleDateFormat("h:mm a, d MMMM yyyy", Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            null
        }
    }

    /** Today as "dd MMM yyyy" ("05 Jun 2026"). */
    fun getCurrentDateLocal(): String = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date())

    /** "-" and this month and year ("-6-2026"), put after a bill day to make its date. */
    fun getMonthYearKey(): String {
        val calendar = Calendar.getInstance()
        return "-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.YEAR]}"
    }

    // ---------------------------------------------------------------- screen sizes

    /** The screen width in dp, or [padding] (the width to use instead) when it can't be read. */
    fun getScreenWidthDp(context: Context?, padding: Float): Float {
        return try {
            val metrics = context!!.resources.displayMetrics
            metrics.widthPixels / metrics.density
        } catch (e: Exception) {
            padding
        }
    }

    fun getScaledSize(context: Context?, size: Float): Float = getScreenWidthDp(context, size)
    fun scaledSize(context: Context?, size: Float): Float = getScreenWidthDp(context, size)
    fun getScreenWidthDpFromResources(context: Context?, padding: Float): Float = getScreenWidthDp(context, padding)

    /** ([getScreenWidthDp] less [screenWidthMinusPadding]) times [factor]: a height in dp. */
    fun calculateWidthOffset(context: Context?, factor: Float, screenWidthMinusPadding: Int): Float =
        (getScreenWidthDp(context, 300f) - screenWidthMinusPadding) * factor

    // ---------------------------------------------------------------- device and intents

    /** The installed version name, or "" when it can't be read. */
    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The device's Android id without dashes, or "" when it can't be read. */
    fun getDeviceId(context: Context?): String {
        return try {
            (Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID) ?: "").replace("-", "")
        } catch (e: Exception) {
            ""
        }
    }

    /** Whether the context is an activity that is not finishing or destroyed. */
    fun isActivityAlive(context: Context?): Boolean =
        context is Activity && !context.isFinishing && !context.isDestroyed

    /** Opens the url in whatever app handles it (a chooser when none is the default). */
    fun openUrl(context: Context?, url: String?) {
        try {
            if (context == null || !isNotEmptyString(url)) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                context.startActivity(Intent.createChooser(intent, "search"))
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    fun openInBrowser(context: Context?, url: String?) = openUrl(context, url)

    /**
     * Tells a guest that the service needs a signed-in number: logs the restriction screen and,
     * when a screen is given and showPopup is set, shows the notice there.
     */
    fun showGuestRestriction(activity: Activity?, screenName: String?, showPopup: Boolean) {
        app.analytics.AnalyticsLogger.logScreenVisit(screenName)
        if (!showPopup || activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setTitle(com.galbenia.jazzworld.R.string.guest_switch_title)
            .setMessage(com.galbenia.jazzworld.R.string.guest_current_number_confirmation)
            .setPositiveButton(com.galbenia.jazzworld.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Opens the app's page in the app store. */
    fun openPlayStore(activity: Activity?) {
        if (activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        }
    }

    /** Opens the dialer from the activity given (without one there is nothing to open it from), then finishes it when asked. */
    fun dialPhone(activity: Activity?, screenName: String?, finishAfter: Boolean) {
        if (activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL))
        } catch (e: Exception) {
            AppLogger.logError("Exception", (screenName ?: "") + " " + (e.message ?: ""))
        }
        if (finishAfter) activity.finish()
    }

    /** Opens the dialer with the number (or USSD code) filled in. */
    fun openDialer(activity: Activity?, number: String?) {
        if (activity == null || !isNotEmptyString(number)) return
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:" + Uri.encode(number)) })
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /** Opens the SMS app with the recipient and text filled in. */
    fun openSmsApp(activity: Activity?, recipient: String, body: String) {
        if (activity == null) return
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$recipient")).apply { putExtra("sms_body", body) }
            Telephony.Sms.getDefaultSmsPackage(activity)?.let { intent.setPackage(it) }
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    fun showToast(context: Context?, message: String?) {
        if (context == null || !isNotEmptyString(message)) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Removes every cookie of the app's web views. */
    fun clearCookies() {
        try {
            CookieManager.getInstance().removeAllCookies { AppLogger.log(AppLogger.getTag(), "Cookie removed: $it") }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /** Deletes everything web pages stored through the app's web views (storage, databases). */
    fun clearCache() {
        try {
            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    // ---------------------------------------------------------------- files

    /** Decodes the Base64 text and appends it to [fileName] in the app's files folder. */
    fun saveBase64File(encoded: String, fileName: String, context: Context): File {
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        val file = File(context.filesDir, fileName)
        try {
            FileOutputStream(file, true).use { it.write(bytes) }
        } catch (e: IOException) {
            AppLogger.logError("Exception", e.message ?: "")
        }
        return file
    }

    /** Opens [fileName] in the app's files folder in a PDF viewer, through the app's file provider. */
    fun openPdf(fileName: String, context: Context) {
        try {
            val file = File(context.filesDir, fileName)
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /** The bitmap as JPEG (quality 50) in Base64. */
    fun encodeBitmapBase64(@Suppress("UNUSED_PARAMETER") context: Context?, bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    // ---------------------------------------------------------------- ad events

    /**
     * One ad event ("Ads_Third_Party"): the screen, the ad network, what happened to the ad, the ad
     * type, how the screen was reached, the ad unit, and the outcome with its failure code and
     * reason. An empty value goes out as "-"; [extraInfo] is not sent.
     */
    fun logAdEvent(
        screenName: String?, typeOfAd: String?, adEventName: String?, adName: String?,
        appVersionCode: String?, extraInfo: String? = null, adId: String?, status: String?,
        value1: String?, value2: String?,
    ) {
        val event = HashMap<String, String?>()
        event[app.analytics.AdEventKeys.screenTypeKey] = orDash(screenName)
        event[app.analytics.AdEventKeys.thirdPartyKey] = orDash(typeOfAd)
        event[app.analytics.AdEventKeys.adBehaviourKey] = orDash(adEventName)
        event[app.analytics.AdEventKeys.adTypeKey] = orDash(adName)
        event[app.analytics.AdEventKeys.screenAccessMethodKey] = orDash(appVersionCode)
        event[app.analytics.AdEventKeys.adUnitKey] = orDash(adId)
        event[app.analytics.AdEventKeys.successValue] = orDash(status)
        event[app.analytics.AdEventKeys.failureCodeKey] = orDash(value1)
        event[app.analytics.AdEventKeys.failureReasonKey] = orDash(value2)
        com.galbenia.jazzworld.analytics.TecAnalytics.trackEvent(app.analytics.AdEventKeys.adsThirdPartyKey, event)
    }

    /** [logAdEvent] as the rewarded/interstitial screens name its values. */
    @JvmName("logAdEventForUnit")
    fun logAdEvent(
        screenType: String?, adType: String?, adEvent: String?, adPlacement: String?, adProvider: String?,
        adUnitId: String?, adErrorCode: String?, adErrorResponse: String?, adFailureMessage: String?,
    ) = logAdEvent(screenType, adType, adEvent, adPlacement, adProvider, null, adUnitId, adErrorCode, adErrorResponse, adFailureMessage)

    /** [logAdEvent] for a banner's request, click and load results. */
    fun logAdTrackingEvent(
        screenType: String?, adAgency: String?, eventName: String?, adSize: String?, adPartner: String?,
        extraInfo: String?, adUnitId: String?, status: String?, code: String?, reason: String?,
    ) = logAdEvent(screenType, adAgency, eventName, adSize, adPartner, extraInfo, adUnitId, status, code, reason)

    /** [logAdEvent] for an ad view's callbacks, keyed by the ad unit [adKey]. */
    fun sendAdEvent(
        adKey: String?, adSource: String?, eventName: String?, adType: String?, appName: String?,
        screenName: String?, eventState: String?, reasonCode: String?, reason: String?,
    ) = logAdEvent(screenName, adSource, eventName, adType, appName, null, adKey, eventState, reasonCode, reason)

    /** A banner request sent; the category and label values are not sent. */
    fun sendAdRequestEvent(
        screenType: String?, adAgency: String?, adType: String?, adSize: String?, adPartner: String?,
        adCategory: String? = null, adLabel: String? = null, adSubCategory: String? = null, adId: String?,
    ) = logAdEvent(screenType, adAgency, adType, adSize, adPartner, null, adId,
        app.analytics.AdEventKeys.nulValue, app.analytics.AdEventKeys.nulValue, app.analytics.AdEventKeys.nulValue)

    /** A banner loaded. */
    fun sendAdLoadEvent(screenType: String?, adAgency: String?, adType: String?, adSize: String?, adPartner: String?, adId: String?) =
        logAdEvent(screenType, adAgency, adType, adSize, adPartner, null, adId,
            app.analytics.AdEventKeys.trueValue, app.analytics.AdEventKeys.nulValue, app.analytics.AdEventKeys.nulValue)

    /** A banner failed to load, with the network's error [code] and message. */
    fun sendAdLoadErrorEvent(
        screenType: String?, adAgency: String?, adType: String?, adSize: String?, adPartner: String?,
        code: String?, error: String?, adId: String?,
    ) = logAdEvent(screenType, adAgency, adType, adSize, adPartner, null, adId, app.analytics.AdEventKeys.falseValue, code, error)

    /** A banner was seen. */
    fun sendAdImpressionEvent(screenType: String?, adAgency: String?, adType: String?, adSize: String?, adPartner: String?, adId: String?) =
        logAdEvent(screenType, adAgency, adType, adSize, adPartner, null, adId,
            app.analytics.AdEventKeys.nulValue, app.analytics.AdEventKeys.nulValue, app.analytics.AdEventKeys.nulValue)

    /** The value, or "-" when it is empty (how analytics marks a missing value). */
    fun orDash(value: String?): String = if (isNotEmptyString(value)) value!! else "-"

    // ---------------------------------------------------------------- logging

    /** Logs a long text in pieces the system log keeps whole. */
    fun logLong(message: String?, tag: String?) {
        val text = message ?: "null"
        var start = 0
        while (start < text.length) {
            val end = minOf(start + 3000, text.length)
            AppLogger.log(tag, text.substring(start, end))
            start = end
        }
        if (text.isEmpty()) AppLogger.log(tag, text)
    }

    // ---------------------------------------------------------------- Quran lists

    /** The surah list in the bundled JSON, read off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchDataSuspend(json: String): List<Surah>? =
        withContext(Dispatchers.Default) { SurahListParser(json).invoke(this) as List<Surah>? }

    /** The juz list in the bundled JSON, read off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAsync(json: String): List<Juz>? =
        withContext(Dispatchers.Default) { JuzListParser(json).invoke(this) as List<Juz>? }

    /** The Quran content saved at filePath, when its version is the one expected; read off the main thread. */
    suspend fun downloadFile(filePath: String?, version: String?): QuranKareem? =
        withContext(Dispatchers.IO) { QuranKareemFileReader(File(filePath.orEmpty()), version.orEmpty(), filePath.orEmpty()).invoke(this) }

    /**
     * Offer attributes in the order the bundle cards show them: data, on-net minutes, off-net
     * minutes, then SMS (matched on the type, case ignored); any other kind keeps its place after them.
     */
    fun sortDataBundles(attributes: List<com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute>) =
        attributes.sortedBy { a ->
            val type = a.type.orEmpty()
            listOf(listOf("internet", "data"), listOf("on-net", "onnet", "jazz"), listOf("off-net", "offnet", "other"), listOf("sms"))
                .indexOfFirst { kinds -> kinds.any { type.contains(it, ignoreCase = true) } }.let { if (it < 0) 4 else it }
        }
}
