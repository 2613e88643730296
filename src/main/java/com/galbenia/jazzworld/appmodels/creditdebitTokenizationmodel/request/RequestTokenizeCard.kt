/*
 * Holds a tokenization request's msisdn, MSA headers and metadata; every field is mutable and
 * defaults to null.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RequestTokenizeCard(
    var msisdn: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
