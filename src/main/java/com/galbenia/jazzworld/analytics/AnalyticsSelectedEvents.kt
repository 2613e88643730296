package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsSelectedEvents.
 */
object AnalyticsSelectedEvents {
    const val eventName: String = "Event Name"
}
