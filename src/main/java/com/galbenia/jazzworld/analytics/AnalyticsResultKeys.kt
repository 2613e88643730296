package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsResultKeys.
 */
object AnalyticsResultKeys {
    const val successStatusKey: String = "Success_Status"
    const val failureReasonKey: String = "Failure_Reason"
    const val resultEvent: String = "Result Event"
}
