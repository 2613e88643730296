/*
 * Bundles an msisdn with channel, language, RequestHeadersMSA headers and request strings; every
 * property is a nullable var, null until a caller sets it.
 */
package com.galbenia.jazzworld.appmodels.checknetwork.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class CheckNetworkStatusRequest(
        var msisdn: String? = null,
        var channel: String? = null,
        var language: String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
