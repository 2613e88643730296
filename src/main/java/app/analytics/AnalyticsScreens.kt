package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsScreens.
 */
object AnalyticsScreens {
    fun screenName(): String = "Screen Name"
    fun currentScreen(): String = "Current Screen"
}
