package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenTypes.
 */
object ScreenTypes {
    const val search: String = "Search"
    const val deeplink: String = "Deeplink"
    fun getDeeplinkScreenType(): String = "Deeplink Screen Type"
    fun getDefaultScreen(): String = "Default Screen"
}
