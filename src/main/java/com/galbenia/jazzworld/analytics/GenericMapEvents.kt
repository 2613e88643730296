package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GenericMapEvents.
 */
object GenericMapEvents {
    fun eventName(): String = "Event Name"
}
