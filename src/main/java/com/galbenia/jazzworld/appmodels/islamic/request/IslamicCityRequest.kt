/*
 * Request body whose header, config, timestamp and request string fields are all mutable, nullable
 * and start null.
 */
package com.galbenia.jazzworld.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * A plain class rather than a data class, so instances compare by identity and have no copy().
 */
class IslamicCityRequest {
    var requestHeaders: RequestHeadersMSA? = null
    var requestConfig: String? = null
    var timeStamp: String? = null
    var requestString: String? = null
    }
