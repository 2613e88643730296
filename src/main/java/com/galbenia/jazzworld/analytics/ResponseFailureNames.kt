package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ResponseFailureNames.
 */
object ResponseFailureNames {
    fun responseKey(): String = "Response"
    fun failureReasonKey(): String = "Failure_Reason"
    fun eventName(): String = "Event Name"
}
