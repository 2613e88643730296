package com.galbenia.jazzworld.data.network.genericapis.helper

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import zb.i

/**
 * All fields default to null, so an empty instance is valid.
 */
@i
data class BaseRequest(
    var requestHeaders: RequestHeadersMSA?=null,

    var requestConfig : String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null
)
