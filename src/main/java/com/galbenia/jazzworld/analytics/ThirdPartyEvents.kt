package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ThirdPartyEvents.
 */
object ThirdPartyEvents {
    val instance: ThirdPartyEvents get() = this
    fun successEvent(): String = "Success Event"
    fun failureEvent(): String = "Failure Event"
}
