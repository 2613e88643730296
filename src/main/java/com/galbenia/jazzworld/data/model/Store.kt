/*
 * Store groups one request's id, RequestHeadersMSA headers, config, timestamp and request string,
 * all nullable and defaulting to null.
 */
package com.galbenia.jazzworld.data.model

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class Store(
        var storeId: String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
