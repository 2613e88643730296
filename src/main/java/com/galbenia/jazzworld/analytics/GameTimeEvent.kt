package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GameTimeEvent.
 */
object GameTimeEvent {
    const val eventName: String = "Event Name"
    const val paramKey: String = "Param"
}
