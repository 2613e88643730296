package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RedirectionEvents.
 */
object RedirectionEvents {
    fun getRedirectionEvent(): String = "Redirection Event"
    fun getDialerEvent(): String = "Dialer Event"
}
