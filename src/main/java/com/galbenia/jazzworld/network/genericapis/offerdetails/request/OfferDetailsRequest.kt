/*
 * Holds the fields of an offer-details request, plus headers, config, a timestamp and the raw
 * request text.
 */
package com.galbenia.jazzworld.network.genericapis.offerdetails.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is a nullable var that defaults to null, so callers can create an empty instance and
 * fill it in later.
 */
data class OfferDetailsRequest(
    var offerId: String? = null,
    var storeId: String? = null,
    var type: String? = null,
    var network: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
