package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnotherMapEventNames.
 */
object AnotherMapEventNames {
    fun eventName(): String = "Event Name"
}
