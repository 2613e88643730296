/*
 * Gson model that expects "imageURL" as a number, whereas Data reads it as text.
 */
package com.galbenia.jazzworld.usecase.myAccount.Response

import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("imageURL")
	val imageURL: Int? = null
)
