/*
 * Holds one Pl record; every field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew

/**
 * Most fields are typed Any?, so any value type is accepted.
 */
data class Pl(
	val nn: Any? = null,
	val bts: Any? = null,
	val bs: Any? = null,
	val ine: Boolean? = null,
	val tids: Any? = null,
	val D: Any? = null,
	val cbId: Int? = null,
	val fn: Any? = null,
	val un: Any? = null,
	val id: Int? = null,
	val N: String? = null
)
