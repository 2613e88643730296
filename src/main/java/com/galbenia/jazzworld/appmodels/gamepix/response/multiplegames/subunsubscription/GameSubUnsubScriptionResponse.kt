/*
 * Holds seven optional string fields for a response, each null unless it is passed in.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.subunsubscription

/**
 * Only responseCode and responseDesc are var, so only those two can change after construction.
 */
data class GameSubUnsubScriptionResponse(
	val resultCode: String? = null,
	val msg: String? = null,
	val execTime: String? = null,
	var responseCode: String? = null,
	var responseDesc: String? = null,
	val responseConfig: String? = null,
	val dataString: String? = null
)
