package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TabFilterNames.
 */
object TabFilterNames {
    fun tabKey(): String = "Tab"
    fun filterNameKey(): String = "Filter_Name"
    fun eventName(): String = "Event Name"
}
