/*
 * Carries six nullable fields, four strings and two integers, each defaulting to null.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.livescorecard.response

data class MVnu(
	val T: String? = null,
	val ci: String? = null,
	val id: Int? = null,
	val oid: Int? = null,
	val co: String? = null,
	val ut: String? = null
)
