/*
 * Holds status codes, text fields and a Data payload; every field defaults to null and only data
 * is reassignable.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response

data class DeleteCreditCardResponse(

	val msg: String? = null,
	var data: Data? = null,

	val resultCode: String? = null,

	val execTime: String? = null,

	val responseCode: String? = null,

	val responseDesc: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null
)
