package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LoginResults.
 */
object LoginResults {
    val instance: LoginResults get() = this
    const val subscribeEvent: String = "Subscribe Event"
    const val failureEvent: String = "Failure Event"
    const val successEvent: String = "Success Event"
    const val subscribeStartEvent: String = "Subscribe Start Event"
    fun successEvent(): String = "Success Event"
    fun failureEvent(): String = "Failure Event"
    fun success(): String = "Success"
    fun failure(): String = "Failure"
    fun scratchCardRecharge(): String = "Scratch Card Recharge"
}
