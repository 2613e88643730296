/*
 * Carries request fields. usecase, type and network are fixed at construction, while headers,
 * config, timestamp and request string are var and can be set later. Every field defaults to null.
 */
package com.galbenia.jazzworld.usecase.recharge.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class QuickAmountRequest(
        val usecase:String?=null,
        val type:String?=null,
        val network:String?=null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
