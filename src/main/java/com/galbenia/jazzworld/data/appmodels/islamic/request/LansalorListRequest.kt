package com.galbenia.jazzworld.data.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * The data class to hold all request parameters.
 */
data class LansalorListRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
