package com.galbenia.jazzworld.data.model.barringdata

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * To create barringDataRequest
 */

data class BarringDataRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
