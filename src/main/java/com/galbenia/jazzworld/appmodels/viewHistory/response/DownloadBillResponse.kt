/*
 * Response envelope wrapping a DownloadBillInner with status fields. Every field defaults to null,
 * and data, responseCode and responseDesc can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

data class DownloadBillResponse(

	val msg: String? = null,

	var data: DownloadBillInner? = null,

	val resultCode: String? = null,

	val execTime: Any? = null,

	var responseCode: String? = null,

	var responseDesc: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null
)
