package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ServiceRatingEventKeys.
 */
object ServiceRatingEventKeys {
    const val eventName: String = "Event Name"
    const val ratingKey: String = "Rating"
}
