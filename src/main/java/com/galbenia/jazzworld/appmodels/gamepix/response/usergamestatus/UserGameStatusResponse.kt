/*
 * Pairs a nested Data value with three strings; each field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.usergamestatus

data class UserGameStatusResponse(
	val msg: String? = null,
	val data: Data? = null,
	val resultCode: String? = null,
	val execTime: String? = null
)
