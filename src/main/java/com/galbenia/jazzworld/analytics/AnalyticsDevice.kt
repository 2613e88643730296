package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsDevice.
 */
object AnalyticsDevice {
    val instance: AnalyticsDevice get() = this
    const val offerNameKey: String = "Offer_Name"
    const val priceKey: String = "Price"
    const val typeKey: String = "Type"
    const val validityKey: String = "Validity"
    const val offerIdKey: String = "Offer_Id"
    const val offerCategoryKey: String = "Offer_Category"
    const val offerSourceKey: String = "Offer_Source"
    const val failureReasonKey: String = "Failure_Reason"
    const val revenueEvent: String = "Revenue Event"
    const val subscribeSuccess: String = "Subscribe Success"
    const val unsubscribeSuccess: String = "Unsubscribe Success"
    const val subscribeFailure: String = "Subscribe Failure"
    const val unsubscribeFailure: String = "Unsubscribe Failure"
    const val purchaseSucceeded: String = "Purchase Succeeded"
    const val purchaseFailed: String = "Purchase Failed"
    fun subscriptionSource(): String = "Subscription Source"
    fun source(): String = "Source"
    fun offersSubscriptionSource(): String = "Offers Subscription Source"
    fun roamingSubscriptionSource(): String = "Roaming Subscription Source"

    // Names and values its callers use.
    @get:JvmName("deviceIdValue")
    val deviceId: String get() = app.analytics.AnalyticsParams.getDeviceId()
    fun deviceId(): String = app.analytics.AnalyticsParams.getDeviceId()
}
