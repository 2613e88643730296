package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsScreenEvents.
 */
object AnalyticsScreenEvents {
    fun complaintScreenEvent(): String = "Complaint Screen Event"
}
