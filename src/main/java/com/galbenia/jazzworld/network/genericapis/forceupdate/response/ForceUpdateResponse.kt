/*
 * Envelope of a force-update reply, with nullable status codes, messages, config and a raw
 * dataString. Only data is a var, so it can be assigned after the object is built.
 */
package com.galbenia.jazzworld.network.genericapis.forceupdate.response

data class ForceUpdateResponse(
		val msg: String? = null,
		var data: Data? = null,
		val resultCode: String? = null,
		val execTime: String? = null,
		val responseDesc: String? = null,
		val responseCode: String? = null,
		val responseConfig: String? = null,
		val dataString: String? = null
)
