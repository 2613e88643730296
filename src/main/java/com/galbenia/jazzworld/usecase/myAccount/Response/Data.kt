/*
 * Gson model holding an "imageURL" string, null when the JSON omits it.
 */
package com.galbenia.jazzworld.usecase.myAccount.Response

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("imageURL")
	val imageURL: String? = null
)
