package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventNames.
 */
object AnalyticsEventNames {
    const val screenNameKey: String = "Screen_Name"
    const val screenViewEvent: String = "Screen View Event"

    // Names and values its callers use.
    fun eventName(): String = "Event Name"
    fun getChatBotPdfEvent(): String = "Chat Bot Pdf Event"
    fun getChatBotPaymentEvent(): String = "Chat Bot Payment Event"
}
