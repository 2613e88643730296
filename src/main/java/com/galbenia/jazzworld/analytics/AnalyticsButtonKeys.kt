package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsButtonKeys.
 */
object AnalyticsButtonKeys {
    fun confirmStatus(): String = "Confirm Status"
    fun cancelStatus(): String = "Cancel Status"
}
