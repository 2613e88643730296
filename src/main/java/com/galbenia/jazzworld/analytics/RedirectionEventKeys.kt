package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RedirectionEventKeys.
 */
object RedirectionEventKeys {
    fun redirectionCategoryKey(): String = "Redirection_Category"
    fun redirectionTypeKey(): String = "Redirection_Type"
    fun redirectionContentKey(): String = "Redirection_Content"
    fun bannerTypeKey(): String = "Banner_Type"
    fun eventName(): String = "Event Name"
}
