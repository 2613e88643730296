package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TabSortNames.
 */
object TabSortNames {
    fun tabKey(): String = "Tab"
    fun sortOrderKey(): String = "Sort_Order"
    fun eventName(): String = "Event Name"
}
