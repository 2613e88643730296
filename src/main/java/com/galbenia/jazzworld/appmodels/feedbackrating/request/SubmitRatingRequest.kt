/*
 * Carries a rating submission's data, and every property defaults to null, so callers pass only
 * the values they have.
 */
package com.galbenia.jazzworld.appmodels.feedbackrating.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * The last four properties are var, so they can be set after the object is built.
 */
data class SubmitRatingRequest(

    val storeId: String? = null,
    val type: String? = null,
    val network: String? = null,
    val feedback: String? = null,
    val emojiValue: String? = null,
    val rating: String? = null,
    val packageInfo: String? = null,
    val issue: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
