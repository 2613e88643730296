/*
 * Holds fourteen optional fields as one read-only record; each starts as null, so a record can be
 * built by naming any subset.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.livescorecard.response.recentball

data class BusItem(

	val D: String? = null,

	val iid: Int? = null,

	val pu: String? = null,

	val bi: Int? = null,

	val txt: String? = null,

	val T: String? = null,

	val ia: Boolean? = null,

	val id: Int? = null,

	val bid: Int? = null,

	val vt: Int? = null,

	val on: Int? = null,

	val ut: Int? = null,

	val vu: String? = null,

	val cId: String? = null
)
