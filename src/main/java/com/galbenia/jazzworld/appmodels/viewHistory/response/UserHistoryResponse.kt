/*
 * Holds nullable string fields of a user history response plus a data payload, which alone is
 * reassignable.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

data class UserHistoryResponse(
		val msg: String? = null,
		var data: Data? = null,
		val resultCode: String? = null,
		val responseDesc: String? = null,
		val responseCode: String? = null,
		val responseConfig: String? = null,
val dataString: String? = null)
