/*
 * Holds the reply to a rating submission as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.feedbackrating.response

/**
 * Every property is val and defaults to null.
 */
data class SubmitRatingResponse(
    val execTime: String? = null,
    val resultCode: String? = null,
    val msg: String? = null,

    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null,
)
