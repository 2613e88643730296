package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsKeys2.
 */
object AnalyticsKeys2 {
    fun getTrackingParamKey(): String = "Tracking_Param"
    fun getTrackingEventName(): String = "Tracking Event Name"
}
