package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PlaySourceEvents.
 */
object PlaySourceEvents {
    val instance: PlaySourceEvents get() = this
    const val play: String = "Play"
    fun eventName(): String = "Event Name"
    fun getSource(): String = "Source"
    fun getPlaySource(): String = "Play Source"
}
