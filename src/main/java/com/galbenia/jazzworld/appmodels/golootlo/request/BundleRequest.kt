/*
 * Holds an identifier, RequestHeadersMSA headers and three strings, each nullable and null by
 * default.
 */
package com.galbenia.jazzworld.appmodels.golootlo.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is var, so an instance can be built empty and its fields set afterwards.
 */
data class BundleRequest(
    var identifier: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
