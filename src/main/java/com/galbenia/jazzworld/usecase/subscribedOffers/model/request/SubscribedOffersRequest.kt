/*
 * Request model in which every field is nullable and defaults to null, so a caller sets only what
 * it needs.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers.model.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Only requestHeaders is a nested object; every other field, timeStamp included, is a plain
 * string.
 */
data class SubscribedOffersRequest(
    var network: String? = null,
    var type: String? = null,
    var ecareName: String? = null,
    var packageInfo: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
