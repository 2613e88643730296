package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RetryClickListener.
 */
object RetryClickListener {
    fun validityKey(): String = "Validity"
    fun dataKey(): String = "Data"
    fun onnetKey(): String = "Onnet"
    fun offnetKey(): String = "Offnet"
    fun smsKey(): String = "Sms"
    fun amountKey(): String = "Amount"
    fun offerNameKey(): String = "Offer_Name"
    fun eventName(): String = "Event Name"
}
