package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsParams.
 */
object AnalyticsParams {
    const val FAILURE: String = "Failure"
    fun getParamKey(): String = "Param"
    fun getEventName(): String = "Event Name"
}
