package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsScreenNames.
 */
object AnalyticsScreenNames {
    const val islamicScreen: String = "Islamic Screen"

    // Names and values its callers use.
    fun myProfile(): String = "My Profile"
}
