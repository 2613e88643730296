/*
 * Carries a favourite request's network, type, offer id and action, plus headers and config, and
 * all of these are nullable var properties that default to null.
 */
package com.galbenia.jazzworld.network.genericapis.modelfavourite.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class FavouiteRequest (
    var network :String? = null,
    var type :String? = null,
    var offerId :String? = null,
    var action :String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
