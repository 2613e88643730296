/*
 * Gson model for a reply whose "data" object carries the image URL, next to message, result and
 * response code strings.
 */
package com.galbenia.jazzworld.usecase.myAccount.Response

import com.google.gson.annotations.SerializedName

data class ImageResponse(

	@field:SerializedName("msg")
	val msg: String? = null,

	@field:SerializedName("data")
	var data: Data? = null,

	@field:SerializedName("resultCode")
	val resultCode: String? = null,

	@field:SerializedName("execTime")
	val execTime: Any? = null,

	@field:SerializedName("responseDesc")
	val responseDesc: String? = null,

	@field:SerializedName("responseCode")
	val responseCode: String? = null,

	@field:SerializedName("responseConfig")
	val responseConfig: String? = null,

	@field:SerializedName("dataString")
	val dataString: String? = null
)
