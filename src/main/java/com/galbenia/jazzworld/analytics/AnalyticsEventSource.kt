package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventSource.
 */
object AnalyticsEventSource {
    val instance: AnalyticsEventSource get() = this
    fun bundleKey(): String = "Bundle"
    fun trialDaysKey(): String = "Trial_Days"
    fun sourceKey(): String = "Source"
    fun eventName(): String = "Event Name"
    fun source(): String = "Source"
    fun eventSource(): String = "Event Source"
}
