package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GameCategoryEvent.
 */
object GameCategoryEvent {
    const val eventName: String = "Event Name"
    const val paramKey: String = "Param"
}
