package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SessionInfo.
 */
object SessionInfo {
    const val appSource: String = "App Source"
    fun subscribeSuccess(): String = "Subscribe Success"
    fun unsubscribeSuccess(): String = "Unsubscribe Success"
    fun subscribeFailure(): String = "Subscribe Failure"
    fun unsubscribeFailure(): String = "Unsubscribe Failure"
    fun getSubscriptionSource(): String = "Subscription Source"

    // Names and values its callers use.
    fun getMsisdn(): String = app.analytics.AnalyticsParams.getMsisdn()
}
