package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DashboardItemCallbacks.
 */
object DashboardItemCallbacks {
    fun overlayIdKey(): String = "Overlay_Id"
    fun overlayScreenKey(): String = "Overlay_Screen"
    fun eventName(): String = "Event Name"
}
