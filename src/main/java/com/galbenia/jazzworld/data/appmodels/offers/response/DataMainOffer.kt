/*
 * Carries an offers response with three required strings and nullable offer data.
 */
package com.galbenia.jazzworld.data.appmodels.offers.response

/**
 * The last four fields default to null, so callers may omit them.
 */
data class DataMainOffer(
    var resultCode: String,
    var msg: String,
    var execTime: String,
    var data: OfferData?,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
