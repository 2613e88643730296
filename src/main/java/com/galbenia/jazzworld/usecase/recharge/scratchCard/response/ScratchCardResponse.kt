/*
 * Scratch card response where every field is nullable and defaults to null, and only data can be
 * reassigned.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard.response

data class ScratchCardResponse(

	val msg: String? = null,

	var data: DataItem? = null,

	val resultCode: String? = null,

	val execTime: String? = null,

	val responseCode: String? = null,

	val responseDesc: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null
)
