package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RedXAnalytics.
 */
object RedXAnalytics {
    fun success(): String = "Success"
    fun noFailureReason(): String = "No Failure Reason"
    fun source(): String = "Source"
    fun failure(): String = "Failure"
}
