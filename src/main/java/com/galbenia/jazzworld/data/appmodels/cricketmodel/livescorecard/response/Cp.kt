/*
 * Carries thirteen nullable fields, several paired under p1 and p2 prefixes.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.livescorecard.response

/**
 * Every field defaults to null, so unset values stay null.
 */
data class Cp(
	val p1b: Int? = null,
	val p2b: Int? = null,
	val E: Int? = null,
	val p1n: String? = null,
	val p2n: String? = null,
	val p2id: Int? = null,
	val p1id: Int? = null,
	val p2s: Int? = null,
	val pb: Int? = null,
	val p1s: Int? = null,
	val ia: Boolean? = null,
	val id: Int? = null,
	val pn: Int? = null
)
