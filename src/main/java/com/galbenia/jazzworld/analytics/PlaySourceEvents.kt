package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PlaySourceEvents.
 */
object PlaySourceEvents {
    val instance: PlaySourceEvents get() = this
    const val play: String = "Play"
    fun streamDurationKey(): String = "Stream_Duration"
    fun dynamicNameKey(): String = "Dynamic_Name"
    fun screenTypeKey(): String = "Screen_Type"
    fun eventName(): String = "Event Name"
    fun getSource(): String = "Source"
    fun getPlaySource(): String = "Play Source"
}
