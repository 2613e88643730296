/*
 * Carries a saved-offers request: identifier, RequestHeadersMSA headers, config, timestamp and
 * request string, all nullable.
 */
package com.galbenia.jazzworld.appmodels.byob

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class ByobSavedOffersRequest (
        var identifier: String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
