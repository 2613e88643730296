package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsActionNames.
 */
object AnalyticsActionNames {
    fun selectCity(): String = "Select City"
    fun useCaseKey(): String = "Use_Case"
    fun resendPinEvent(): String = "Resend Pin Event"
    fun useCaseLogin(): String = "Use Case Login"
    fun useCaseHistory(): String = "Use Case History"
    fun useCaseRecharge(): String = "Use Case Recharge"
}
