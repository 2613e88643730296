/*
 * Holds the fields of a top-up request. Every field is nullable and defaults to null, and the last
 * four are var so they can be set after construction.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class JazzTopUpRequest(
    val amount: String? = null,

    val jazzCashAccount: String? = null,

    val mpin: String? = null,

    val type: String? = null,

    val network: String? = null,

    val msisdn: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,

    var requestConfig: String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null,
)
