package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under OverlayItemNames.
 */
object OverlayItemNames {
    fun idKey(): String = "Id"
    fun conditionsKey(): String = "Conditions"
    fun headingKey(): String = "Heading"
    fun eventName(): String = "Event Name"
}
