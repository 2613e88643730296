package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under NonJazzDialogEvents.
 */
object NonJazzDialogEvents {
    fun loginDialogEvent(): String = "Login Dialog Event"
    fun dialogEvent(): String = "Dialog Event"
    fun getWhatsNewEvent(): String = "Whats New Event"
}
