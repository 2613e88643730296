package utils

import com.galbenia.jazzworld.utils.Tools

/**
 * Checks of the values typed into the complaint form's fields: blank text counts as no value,
 * a mobile number is 11 digits starting with "03", an integer field reads -1 when it holds none.
 */
object FormInputHelper {
    private const val NUMBER_MAX_LENGTH = 11

    @JvmStatic
    fun hasValue(value: String?): Boolean = Tools.isValidValue(value) && value!!.isNotBlank()

    @JvmStatic
    fun isValidNumber(value: String?): Boolean =
        value != null && value.length == NUMBER_MAX_LENGTH && value.startsWith("03") && value.all { it.isDigit() }

    @JvmStatic
    fun getNumberMaxLength(): Int = NUMBER_MAX_LENGTH

    @JvmStatic
    fun isValid(value: String?): Boolean = Tools.isValidValue(value)

    /** A linked number as the form's number list shows it, in local form ("03001234567"). */
    @JvmStatic
    fun toDisplayNumber(msisdn: String): String = app.util.AppUtils.normalizeMsisdn(msisdn)

    @JvmStatic
    fun parseInt(value: String?): Int = Tools.parseIntSafe(value)
}
