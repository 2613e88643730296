package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under NetworkEvents.
 */
object NetworkEvents {
    fun networkFailure(): String = "Network Failure"
}
