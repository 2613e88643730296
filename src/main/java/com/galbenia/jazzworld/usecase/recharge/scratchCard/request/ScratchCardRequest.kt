/*
 * Scratch card recharge request with every field defaulting to null; card number, network, type
 * and msisdn are fixed at creation, while the other fields stay mutable.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class ScratchCardRequest(

	val scratchCardNumber: String? = null,

	val network: String? = null,

	val type: String? = null,

	val msisdn: String? = null,

	var requestHeaders: RequestHeadersMSA? = null,

	var requestConfig: String? = null,

	var timeStamp: String? = null,

	var requestString: String? = null
)
