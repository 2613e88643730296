package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FeedbackRatingKeys.
 */
object FeedbackRatingKeys {
    fun ratingValue(): String = "Rating Value"
}
