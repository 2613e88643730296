package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FeedbackTracking.
 */
object FeedbackTracking {
    fun issueKey(): String = "Issue"
    fun failureReasonKey(): String = "Failure_Reason"
    fun feedbackKey(): String = "Feedback"
}
