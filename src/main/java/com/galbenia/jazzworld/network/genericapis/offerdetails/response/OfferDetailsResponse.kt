/*
 * Holds an offer-details reply: result codes, descriptions, execution time, config and the offer
 * itself.
 */
package com.galbenia.jazzworld.network.genericapis.offerdetails.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Only data can be reassigned; every other field is a read-only nullable value that defaults to
 * null.
 */
data class OfferDetailsResponse(
    val msg: String? = null,
    var data: OfferObject? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
