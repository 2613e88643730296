/*
 * Holds one Se record; all seven fields are nullable and default to null.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew

data class Se(
	val cc: Any? = null,
	val sd: Any? = null,
	val t: String? = null,
	val d: Any? = null,
	val ms: Any? = null,
	val mt: Any? = null,
	val id: Int? = null
)
