package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsSessionEvent.
 */
object AnalyticsSessionEvent {
    fun eventName(): String = "Event Name"
    fun durationKey(): String = "Duration"
}
