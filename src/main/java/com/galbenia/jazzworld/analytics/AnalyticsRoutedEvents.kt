package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsRoutedEvents.
 */
object AnalyticsRoutedEvents {
    const val eventName: String = "Event Name"
}
