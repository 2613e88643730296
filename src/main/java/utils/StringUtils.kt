package utils

import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.utils.Tools

/** Checks on the codes of an API answer. */
object StringUtils {

    /** Success is result code "00" (mono) or response code "4000" (MSA). */
    @JvmStatic
    fun isSuccessResponse(resultCode: String?, responseCode: String?): Boolean =
        Tools.isSuccessResponse(resultCode, responseCode)

    /**
     * A failed answer whose code is one the app handles in one place (logout, re-authenticate,
     * force update, token refresh) is handed to that handling; other codes are left to the caller.
     */
    @JvmStatic
    fun handleFailedResponse(resultCode: String?, responseCode: String?) {
        val context = AnalyticsTracker.getAppContext() ?: return
        ApiSpecialCases.generalAPiUseCase(context, resultCode, responseCode, null)
    }

    /** True when the text has something other than blanks. */
    @JvmStatic
    fun isNotBlankText(text: String?): Boolean = !text.isNullOrBlank()

    /** True when the text is neither null nor empty. */
    @JvmStatic
    fun hasValue(text: String?): Boolean = app.util.AppUtils.hasValue(text)

    /**
     * Whether what was typed can be the start of a mobile number; it also sets the number length
     * the typed prefix asks for (getNumberLength).
     */
    @JvmStatic
    fun isValidNumber(number: CharSequence?): Boolean = app.util.AppUtils.isValidPakistaniNumber(number)

    /** The length a complete number has, for the prefix last checked. */
    @JvmStatic
    fun getNumberLength(): Int = app.util.AppUtils.getNumberLength()

    /** The number in the form the backend takes. */
    @JvmStatic
    fun formatMsisdn(number: String?): String = app.util.AppUtils.formatMsisdn(number)

    /** The picture as Base64 text, as the profile-picture upload sends it. */
    @JvmStatic
    fun encodeImage(context: android.content.Context, bitmap: android.graphics.Bitmap): String =
        com.galbenia.jazzworld.shared.utils.Tools.bitmapToBase64(context, bitmap)

    /** True when the text is neither null nor empty. */
    @JvmStatic
    fun isNonEmpty(text: String?): Boolean = app.util.AppUtils.isNonEmpty(text)

    /** True for a value with text in it. */
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = app.util.AppUtils.isNotNullOrEmpty(value)

    /** True for a value with text in it. */
    @JvmStatic
    fun isValidString(value: String?): Boolean = app.util.AppUtils.isNotEmptyString(value)

    /** True for a value with text in it. */
    @JvmStatic
    fun isValidText(value: String?): Boolean = app.util.AppUtils.isValidText(value)

    /** The request as the JSON text sent in requestString. */
    @JvmStatic
    fun serializeRequest(request: Any?): String = app.util.AppUtils.toJsonString(request)

    /** The signature of the request for timeStamp, sent as requestConfig. */
    @JvmStatic
    fun generateRequestConfig(rootRequestModel: Any?, timeStamp: String?): String =
        app.util.AppUtils.signPayload(rootRequestModel, timeStamp)

    /** The first of the two codes that has text (result code, else response code). */
    @JvmStatic
    fun getResultCodeOrDefault(resultCode: String?, responseCode: String?): String =
        app.util.AppUtils.firstNonEmpty(resultCode, responseCode)

    /** The first of the two messages that has text. */
    @JvmStatic
    fun getErrorDescription(msg: String?, responseDesc: String?): String =
        app.util.AppUtils.firstValidOf(msg, responseDesc)

    /** True when the answer's text is JSON. */
    @JvmStatic
    fun isValidResponse(json: String?): Boolean = app.util.AppUtils.isValidResponse(json)

    /** True when the answer's signature matches the one made for timeStamp. */
    @JvmStatic
    fun isHashMatch(response: String?, timeStamp: String?): Boolean =
        app.util.AppUtils.isResponseHashMatched(response, timeStamp)

    /** The whole number in the text, or -1 when it holds none. */
    fun toIntOrMinusOne(value: String?): Int = app.util.AppUtils.parseIntSafe(value)
    /** The request code of a text: its MD5 in hex, as the backend checks it. */
    fun encodeRequestCode(text: String?): String = app.util.AppUtils.md5Hex(text)
    /** True when the device has a usable connection. */
    fun isNetworkAvailable(context: android.content.Context?): Boolean = app.util.AppUtils.isNetworkAvailable(context)
    /** The number in the text (commas and spaces ignored), or 0 when it holds none. */
    fun parseAmount(value: String?): Double = app.util.AppUtils.parseDoubleSafe(value)
    /** Two decimals, with a ".00" dropped. */
    fun formatAmount(value: Double?): String = app.util.AppUtils.formatTwoDecimals(value)
    /** [sum] plus the number in [value]. */
    fun addAmount(sum: Double, value: String?): Double = app.util.AppUtils.sumWithString(sum, value)
    /** A GB figure in MB (times 1024). */
    fun gbToMb(value: String?): String = app.util.AppUtils.formatMbToKb(value)
    /** An MB figure in GB (divided by 1024). */
    fun mbToGb(value: String?): String = app.util.AppUtils.formatKbToMb(value)
    /** What is left: [value] less [consumption]. */
    fun calculateConsumption(value: String?, consumption: String?): String = app.util.AppUtils.subtractBalance(value, consumption)
    /** Whether two numbers end in the same ten digits (so 92300... and 0300... match). */
    fun isSameNumber(first: String?, second: String?): Boolean = app.util.AppUtils.isSameLastTenDigits(first, second)
}
