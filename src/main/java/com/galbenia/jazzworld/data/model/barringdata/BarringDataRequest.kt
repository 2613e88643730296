package com.galbenia.jazzworld.data.model.barringdata

import com.galbenia.jazzworld.appmodels.requestheadermsa.RequestHeadersMSA

/**
 * To create barringDataRequest
 */

data class BarringDataRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
