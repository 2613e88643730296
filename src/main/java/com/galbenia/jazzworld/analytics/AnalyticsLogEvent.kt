package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsLogEvent.
 */
object AnalyticsLogEvent {
    fun eventName(): String = "Event Name"
    fun key(): String = "Key"
    fun opened(): String = "Opened"
    fun closed(): String = "Closed"
}
