package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ToggleEvents.
 */
object ToggleEvents {
    fun turnOnEvent(): String = "Turn On Event"
    fun successScreen(): String = "Success Screen"
    fun turnOffEvent(): String = "Turn Off Event"
    fun failureScreen(): String = "Failure Screen"
}
