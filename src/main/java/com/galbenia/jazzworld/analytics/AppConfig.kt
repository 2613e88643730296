package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppConfig.
 */
object AppConfig {
    fun addPaymentStatusKey(): String = "Add_Payment_Status"
    fun failureReasonKey(): String = "Failure_Reason"
    fun amountKey(): String = "Amount"
    fun frequencyKey(): String = "Frequency"
    fun totalAddCardsKey(): String = "Total_Add_Cards"
    fun eventName(): String = "Event Name"
    fun getFailureSource(): String = "Failure Source"
    fun getSuccessSource(): String = "Success Source"
    fun getSuccessEvent(): String = "Success Event"
}
