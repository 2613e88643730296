package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsOutcomeKeys.
 */
object AnalyticsOutcomeKeys {
    const val successStatusKey: String = "Success_Status"
    const val failureReasonKey: String = "Failure_Reason"
    const val outcomeEvent: String = "Outcome Event"
}
