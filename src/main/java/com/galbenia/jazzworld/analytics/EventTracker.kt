package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under EventTracker.
 */
object EventTracker {
    val instance: EventTracker get() = this
    fun sourceKey(): String = "Source"
    fun eventName(): String = "Event Name"
    fun getSource(): String = "Source"
}
