package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventKeys.
 */
object AnalyticsEventKeys {
    val instance: AnalyticsEventKeys get() = this
    fun eventKey(): String = "Event"
    fun eventValue(): String = "Event Value"
    fun screenType(): String = "Screen Type"
    fun getDashboardScreen(): String = "Dashboard Screen"
}
