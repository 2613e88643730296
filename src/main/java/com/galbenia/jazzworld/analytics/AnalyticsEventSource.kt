package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventSource.
 */
object AnalyticsEventSource {
    val instance: AnalyticsEventSource get() = this
    fun source(): String = "Source"
    fun eventSource(): String = "Event Source"
}
