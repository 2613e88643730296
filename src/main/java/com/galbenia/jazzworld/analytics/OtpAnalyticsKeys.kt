package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under OtpAnalyticsKeys.
 */
object OtpAnalyticsKeys {
    fun loginUseCase(): String = "Login Use Case"
    fun addNumberUseCase(): String = "Add Number Use Case"
    fun useCaseKey(): String = "Use_Case"
    fun successKey(): String = "Success"
    fun failureReasonKey(): String = "Failure_Reason"
    fun signUpBonusKey(): String = "Sign_Up_Bonus"
}
