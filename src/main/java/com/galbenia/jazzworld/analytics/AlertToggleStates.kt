package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AlertToggleStates.
 */
object AlertToggleStates {
    fun toggleOn(): String = "Toggle On"
    fun toggleOff(): String = "Toggle Off"
}
