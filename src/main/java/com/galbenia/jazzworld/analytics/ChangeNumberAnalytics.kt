package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ChangeNumberAnalytics.
 */
object ChangeNumberAnalytics {
    fun screenKey(): String = "Screen"
    fun changeNumberEvent(): String = "Change Number Event"
}
