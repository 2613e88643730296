/*
 * Models a response with status strings and an optional JazzRedData payload; every property
 * defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.jazzredx

import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedData

data class JazRedXResponse (

	val msg: String? = null,
	var data : JazzRedData? = null,
	val resultCode: String? = null,
	val execTime: String? = null,
	var responseCode: String? = null,
	var responseDesc: String? = null,
	val responseConfig: String? = null,
	val dataString: String? = null
)
