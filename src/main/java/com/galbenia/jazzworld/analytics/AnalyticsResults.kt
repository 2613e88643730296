package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsResults.
 */
object AnalyticsResults {
    const val successStatus: String = "Success Status"
    const val successReason: String = "Success Reason"
    const val failureStatus: String = "Failure Status"
}
