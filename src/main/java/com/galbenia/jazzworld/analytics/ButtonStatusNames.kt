package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ButtonStatusNames.
 */
object ButtonStatusNames {
    fun statusKey(): String = "Status"
    fun eventName(): String = "Event Name"
}
