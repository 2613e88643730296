package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AmountFailureNames.
 */
object AmountFailureNames {
    fun amountKey(): String = "Amount"
    fun failureReasonKey(): String = "Failure_Reason"
    fun eventName(): String = "Event Name"
}
