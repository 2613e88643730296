/*
 * Carries a logout request's values, and every property is nullable and defaults to null.
 */
package com.galbenia.jazzworld.network.genericapis.logout

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * The first five properties are read-only, while the headers, config, timestamp and request string
 * can be set after construction.
 */
data class LogoutRequest(
    val customerId: String? = null,
    val type: String? = null,
    val network: String? = null,
    val parentmsisdn: String? = null,
    val logoutType: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
