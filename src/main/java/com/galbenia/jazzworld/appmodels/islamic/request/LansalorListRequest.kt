/*
 * Data class carrying header, config, timestamp and request-string fields, each defaulting to null
 * so callers can fill them after construction.
 */
package com.galbenia.jazzworld.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class LansalorListRequest(var requestHeaders: RequestHeadersMSA? = null,
                                 var requestConfig: String? = null,
                                 var timeStamp: String? = null,
                                 var requestString: String? = null
)
