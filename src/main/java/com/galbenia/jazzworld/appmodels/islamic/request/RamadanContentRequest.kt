/*
 * Data class with the same four nullable, mutable fields as the other requests here: headers,
 * config, timestamp and request string.
 */
package com.galbenia.jazzworld.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RamadanContentRequest(var requestHeaders: RequestHeadersMSA? = null,
                                 var requestConfig: String? = null,
                                 var timeStamp: String? = null,
                                 var requestString: String? = null
)
