package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under NameEventNames.
 */
object NameEventNames {
    fun nameKey(): String = "Name"
    fun sKey(): String = "S"
    fun eventName(): String = "Event Name"
}
