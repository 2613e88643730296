/*
 * Wraps a single nullable list whose items may also be null.
 */
package com.galbenia.jazzworld.usecase.dailyreward.response

import com.google.gson.annotations.SerializedName

data class CustomDays(

	@field:SerializedName("daysList")
	val daysList: List<DaysListItem?>? = null
)
