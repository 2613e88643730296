package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsCostKeys.
 */
object AnalyticsCostKeys {
    const val failureMessageKey: String = "Failure_Message"
    const val failureEvent: String = "Failure Event"
    const val typeKey: String = "Type"
    const val costKey: String = "Cost"
    const val costEvent: String = "Cost Event"
}
