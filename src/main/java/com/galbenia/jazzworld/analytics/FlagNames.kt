package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FlagNames.
 */
object FlagNames {
    fun flagKey(): String = "Flag"
    fun eventName(): String = "Event Name"
}
