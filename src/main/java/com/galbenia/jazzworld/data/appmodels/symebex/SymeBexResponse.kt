/*
 * Mirrors JazRedXResponse's string fields without its typed data payload; each property defaults
 * to null.
 */
package com.galbenia.jazzworld.data.appmodels.symebex

data class SymeBexResponse (

	var msg: String? = null,
	val resultCode: String? = null,
	val execTime: String? = null,
	var responseCode: String? = null,
	var responseDesc: String? = null,
	val responseConfig: String? = null,
	val dataString: String? = null
)
