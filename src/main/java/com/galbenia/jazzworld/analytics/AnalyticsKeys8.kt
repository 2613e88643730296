package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsKeys8.
 */
object AnalyticsKeys8 {
    val instance: AnalyticsKeys8 get() = this
    fun eventName(): String = "Event Name"
    fun headingKey(): String = "Heading"
}
