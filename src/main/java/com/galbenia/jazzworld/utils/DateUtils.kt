package com.galbenia.jazzworld.utils

/** Display forms of account values, and the forms feeds write their times in. */
object DateUtils {
    /** The account type as shown in a header: "prepaid" -> "Prepaid". */
    fun formatAccountType(type: String?): String = type.orEmpty().replaceFirstChar { it.titlecase() }

    /**
     * The form a feed's time is written in: ISO 8601 in UTC ("2024-03-05T10:15:00Z") or
     * "yyyy-MM-dd HH:mm:ss" in the device's zone; null for any other form.
     */
    fun getSourceFormat(date: String): java.text.DateFormat? = when {
        Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}Z""").matches(date.trim()) ->
            java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}""").matches(date.trim()) ->
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
        else -> null
    }

    /** The time text to parse with [getSourceFormat]'s format: the feed's time without surrounding blanks. */
    fun getSourceDate(date: String): String = date.trim()
}
