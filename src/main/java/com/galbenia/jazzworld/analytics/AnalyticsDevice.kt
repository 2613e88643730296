package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsDevice.
 */
object AnalyticsDevice {
    val instance: AnalyticsDevice get() = this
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
}
