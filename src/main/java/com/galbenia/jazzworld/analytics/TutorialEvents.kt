package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TutorialEvents.
 */
object TutorialEvents {
    fun successKey(): String = "Success"
    fun failureReasonKey(): String = "Failure_Reason"
    fun eventName(): String = "Event Name"
    fun statusSuccess(): String = "Status Success"
    fun noFailureReason(): String = "No Failure Reason"
    fun statusFailure(): String = "Status Failure"
}
