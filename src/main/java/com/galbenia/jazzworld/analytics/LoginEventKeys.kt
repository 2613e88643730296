package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LoginEventKeys.
 */
object LoginEventKeys {
    fun guestLoginEvent(): String = "Guest Login Event"
    fun eventTypeKey(): String = "Event_Type"
    fun isSuccessKey(): String = "Is_Success"
    fun failureReasonKey(): String = "Failure_Reason"
    fun signUpBonusKey(): String = "Sign_Up_Bonus"
    fun headerEnrichmentLoginEvent(): String = "Header Enrichment Login Event"
}
