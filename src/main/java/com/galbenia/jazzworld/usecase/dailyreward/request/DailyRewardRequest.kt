/*
 * Request body that Gson writes under the annotated JSON keys; every field is nullable and
 * defaults to null.
 */
package com.galbenia.jazzworld.usecase.dailyreward.request

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Date and store id are fixed at construction, while the other four fields are var and can be set
 * later.
 */
data class DailyRewardRequest(

	@field:SerializedName("currentDate")
	val currentDate: String? = null,

	@field:SerializedName("storeId")
	val storeId: String? = null,

	@field:SerializedName("requestHeaders")
	var requestHeaders:  RequestHeadersMSA? = null,

	@field:SerializedName("requestConfig")
	var requestConfig: String? = null,

	@field:SerializedName("timeStamp")
	var timeStamp: String? = null,

	@field:SerializedName("requestString")
	var requestString: String? = null
)
