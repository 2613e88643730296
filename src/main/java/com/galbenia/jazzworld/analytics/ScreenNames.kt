package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenNames.
 */
object ScreenNames {
    const val covidPayNow: String = "Covid Pay Now"
    const val covidHblPlatinum: String = "Covid Hbl Platinum"
    const val covidNowNowLoyaltyPoints: String = "Covid Now Now Loyalty Points"
    const val welcome: String = "Welcome"
    const val miniAppJazzTv: String = "Mini App Jazz Tv"
    fun paymentMethodKey(): String = "Payment_Method"
    fun paymentTypeKey(): String = "Payment_Type"
    fun eventName(): String = "Event Name"
    fun getSubmitComplaintSubCatScreenName(): String = "Submit Complaint Sub Cat Screen Name"
}
