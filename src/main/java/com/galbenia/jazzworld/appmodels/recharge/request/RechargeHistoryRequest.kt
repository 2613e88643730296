/*
 * Mutable recharge history request model; every field is nullable and defaults to null, so an
 * empty instance can be filled in later.
 */
package com.galbenia.jazzworld.appmodels.recharge.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RechargeHistoryRequest(
    var amount: String?=null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
