/*
 * Holds a request's headers, config, timestamp and request string as mutable fields, each nullable
 * and defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.quranstream

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class QuranStreamingRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
