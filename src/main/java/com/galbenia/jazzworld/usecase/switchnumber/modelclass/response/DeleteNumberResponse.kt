/*
 * Response envelope with message, result code, execution time and an optional Data payload.
 */
package com.galbenia.jazzworld.usecase.switchnumber.modelclass.response

data class DeleteNumberResponse(

	val msg: String? = null,
	val data: Data? = null,
	val resultCode: String? = null,
	val execTime: String? = null
)
