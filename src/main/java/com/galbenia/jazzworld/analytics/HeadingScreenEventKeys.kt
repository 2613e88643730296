package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under HeadingScreenEventKeys.
 */
object HeadingScreenEventKeys {
    val instance: HeadingScreenEventKeys get() = this
    fun eventName(): String = "Event Name"
    fun headingKey(): String = "Heading"
}
