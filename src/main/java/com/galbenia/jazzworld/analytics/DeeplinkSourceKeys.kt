package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DeeplinkSourceKeys.
 */
object DeeplinkSourceKeys {
    val instance: DeeplinkSourceKeys get() = this
    const val sourceKey: String = "Source"
    const val sourceEvent: String = "Source Event"
    const val searchType: String = "Search Type"
    const val myWorldSource: String = "My World Source"
    const val screenKey: String = "Screen"
    const val screenValue: String = "Screen Value"
    fun deeplinkScreen(): String = "Deeplink Screen"
    fun dashboardKey(): String = "Dashboard"
    fun getDeeplinkSource(): String = "Deeplink Source"
}
