package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PaymentDetailsNames.
 */
object PaymentDetailsNames {
    fun paymentMethodKey(): String = "Payment_Method"
    fun paymentTypeKey(): String = "Payment_Type"
    fun eventName(): String = "Event Name"
}
