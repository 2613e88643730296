package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SupportChatAnalyticsKeys.
 */
object SupportChatAnalyticsKeys {
    fun category(): String = "Category"
    fun action(): String = "Action"
}
