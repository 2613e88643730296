/*
 * Plain holder for a complaint submission reply: result and response codes, descriptions, timing
 * and an optional Data payload.
 */
package com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse

data class SubmitComplainNewResponse(

	val msg: String? = null,
	var data: Data? = null,
	val resultCode: String? = null,
	val execTime: String? = null,
	var responseCode: String? = null,
	var responseDesc: String? = null,
	val responseConfig: String? = null,
	val dataString: String? = null
)
