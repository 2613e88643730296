/*
 * Holds one stored request's headers, config, timestamp and request string; every field is
 * nullable and mutable.
 */
package com.galbenia.jazzworld.data.appmodels.store

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class Store(
    var storeId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
