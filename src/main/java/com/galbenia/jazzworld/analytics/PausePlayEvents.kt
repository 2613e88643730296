package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PausePlayEvents.
 */
object PausePlayEvents {
    val instance: PausePlayEvents get() = this
    const val pause: String = "Pause"
    fun dynamicNameKey(): String = "Dynamic_Name"
    fun screenTypeKey(): String = "Screen_Type"
    fun eventName(): String = "Event Name"
    fun getSource(): String = "Source"
}
