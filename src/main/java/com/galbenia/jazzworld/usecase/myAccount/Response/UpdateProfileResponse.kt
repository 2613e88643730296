/*
 * Gson model for a profile update reply with the same status strings as ImageResponse, but with no
 * data object.
 */
package com.galbenia.jazzworld.usecase.myAccount.Response

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(

	@field:SerializedName("msg")
	val msg: String? = null,

	@field:SerializedName("resultCode")
	val resultCode: String? = null,

	@field:SerializedName("execTime")
	val execTime: String? = null,

	@field:SerializedName("responseCode")
	val responseCode: String? = null,

	@field:SerializedName("responseDesc")
	val responseDesc: String? = null,

	@field:SerializedName("responseConfig")
	val responseConfig: String? = null,

	@field:SerializedName("dataString")
	val dataString: String? = null
)
