package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PaymentFrequencyNames.
 */
object PaymentFrequencyNames {
    fun statusKey(): String = "Status"
    fun failureReasonKey(): String = "Failure_Reason"
    fun amountKey(): String = "Amount"
    fun frequencyKey(): String = "Frequency"
    fun eventName(): String = "Event Name"
}
