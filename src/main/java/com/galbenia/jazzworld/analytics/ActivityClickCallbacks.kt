package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ActivityClickCallbacks.
 */
object ActivityClickCallbacks {
    fun idKey(): String = "Id"
    fun conditionsKey(): String = "Conditions"
    fun headingKey(): String = "Heading"
    fun redirectionTypeKey(): String = "Redirection_Type"
    fun eventName(): String = "Event Name"
}
