/*
 * Response envelope that Gson fills from the annotated JSON keys; a key missing from the JSON
 * leaves its field null.
 */
package com.galbenia.jazzworld.usecase.dailyreward.response

import com.google.gson.annotations.SerializedName

/**
 * Only data is var, so the payload can be replaced after parsing while the status fields stay
 * fixed.
 */
data class DailyRewardResponse(

	@field:SerializedName("msg")
	val msg: String? = null,

	@field:SerializedName("data")
	var data: Data? = null,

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
