/*
 * Payload type held in the response envelope's data field, read by Gson from the annotated keys.
 */
package com.galbenia.jazzworld.usecase.dailyreward.response

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.appmodels.shakeandwin.DialogMessagesData

/**
 * currentDay and claimed are kept as strings, and items in daysList may be null, so readers must
 * check each one.
 */
data class Data(

	@field:SerializedName("daysList")
	val daysList: List<DaysListItem?>? = null,

	@field:SerializedName("currentDay")
	val currentDay: String? = null,

	@field:SerializedName("claimed")
	val claimed: String? = null,

	@field:SerializedName("dialogueMessage")
	val dialogueMessage: DialogMessagesData? = null
)
