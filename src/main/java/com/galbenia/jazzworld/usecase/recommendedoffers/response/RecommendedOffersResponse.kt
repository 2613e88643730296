/*
 * Models the recommended-offers reply: nullable codes, messages and execution-time strings, plus a
 * mutable RecommendedList payload; all fields default to null.
 */
package com.galbenia.jazzworld.usecase.recommendedoffers.response

data class RecommendedOffersResponse (
    val msg: String? = null,
    var data: RecommendedList? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
