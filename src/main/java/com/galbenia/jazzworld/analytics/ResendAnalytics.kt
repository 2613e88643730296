package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ResendAnalytics.
 */
object ResendAnalytics {
    fun failureValue(): String = "Failure Value"
    fun successValue(): String = "Success Value"
    fun noFailureReason(): String = "-"
}
