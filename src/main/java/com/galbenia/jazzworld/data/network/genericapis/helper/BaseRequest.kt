/*
 * Serializable request envelope with optional headers, config, timestamp and request string; every
 * field defaults to null, so callers set only what they need.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import kotlinx.serialization.Serializable

@Serializable
data class BaseRequest(
    var requestHeaders: RequestHeadersMSA?=null,

    var requestConfig : String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null
)
