/*
 * Holds one Pl1 record; every field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew

/**
 * Unlike Pl, fn is typed String? and the names d and n are lowercase.
 */
data class Pl1(
	val nn: Any? = null,
	val bts: Any? = null,
	val bs: Any? = null,
	val ine: Boolean? = null,
	val tids: Any? = null,
	val d: Any? = null,
	val cbId: Int? = null,
	val fn: String? = null,
	val un: Any? = null,
	val id: Int? = null,
	val n: String? = null
)
