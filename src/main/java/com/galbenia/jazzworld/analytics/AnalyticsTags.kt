package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsTags.
 */
object AnalyticsTags {
    fun stateKey(): String = "State"
    fun eventName(): String = "Event Name"
}
