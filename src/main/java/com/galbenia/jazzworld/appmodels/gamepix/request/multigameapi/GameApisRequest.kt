/*
 * Groups a partner id, request headers and three text fields into one request value.
 */
package com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Mutable vars defaulting to null allow an empty instance filled later.
 */
data class GameApisRequest(
    var partnerId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
