/*
 * Models a token refresh reply that nests the refresh token inside its data field.
 */
package com.galbenia.jazzworld.appmodels.tokenrefresh

data class TokenRefreshResponse(
	val msg: String? = null,
	var data: DataRefreshToken? = null,
	val resultCode: String? = null,
	val execTime: String? = null,
	var responseCode: String?=null,
	var responseDesc: String?=null,
	val responseConfig:String?= null,
	val dataString: String?= null
)
