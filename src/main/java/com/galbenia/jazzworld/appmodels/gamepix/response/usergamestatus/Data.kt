/*
 * Holds four optional string fields, each null when not supplied.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.usergamestatus

data class Data(
	val status: String? = null,
	val currentDay: String? = null,
	val totalTrialDays: String? = null,
	val hash: String? = null
)
