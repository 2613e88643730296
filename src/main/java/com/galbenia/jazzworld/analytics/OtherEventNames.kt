package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under OtherEventNames.
 */
object OtherEventNames {
    fun eventName(): String = "Event Name"
}
