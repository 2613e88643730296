/*
 * Holds a response of nullable status strings plus a Data payload; data, responseCode and
 * responseDesc are var, so they can be reassigned after construction.
 */
package com.galbenia.jazzworld.appmodels.viewComplaints.response

data class ComplaintHistoryResponse(

	val msg: String? = null,

	var data: Data? = null,

	val resultCode: String? = null,

	val execTime: String? = null,

	var responseCode: String? = null,

	var responseDesc: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null
)
