package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RequestSources.
 */
object RequestSources {
    fun getSourceId(): String = "Source Id"
}
