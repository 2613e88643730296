package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventKeys.
 */
object AnalyticsEventKeys {
    val instance: AnalyticsEventKeys get() = this
    fun screenTypeKey(): String = "Screen_Type"
    fun eventName(): String = "Event Name"
    fun eventKey(): String = "Event"
    fun eventValue(): String = "Event Value"
    fun screenType(): String = "Screen Type"
    fun getDashboardScreen(): String = "Dashboard Screen"
}
