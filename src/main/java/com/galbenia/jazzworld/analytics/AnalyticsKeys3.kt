package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsKeys3.
 */
object AnalyticsKeys3 {
    val instance: AnalyticsKeys3 get() = this
    fun loginEventName(): String = "Login Event Name"
    fun loginKey(): String = "Login"
}
