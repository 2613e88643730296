/*
 * Holds one immutable record with nested values: a list of BusItem entries plus one Pl and one Pl1
 * object, alongside scalar fields; it has no logic of its own.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball

import com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew.Pl

import com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew.Pl1

/**
 * Every property is nullable and defaults to null, so any subset of values may be given and the
 * rest read as null. The bus list may itself contain null items. Properties typed Any accept a
 * value of any type. As a data class, equals, hashCode, copy and toString are derived from all the
 * constructor properties.
 */
data class BallModel(
	val pp: String? = null,
	val gsl: String? = null,
	val bus: List<BusItem?>? = null,
	val iid: Int? = null,
	val lt: Any? = null,
	val bn: String? = null,
	val ht: Any? = null,
	val glhc2: String? = null,
	val seriesId: Int? = null,
	val sc: String? = null,
	val dt: String? = null,
	val glhc: String? = null,
	val bt: Int? = null,
	val bw: Int? = null,
	val ib: Boolean? = null,
	val fav: Boolean? = null,
	val mvc: Int? = null,
	val gll2: String? = null,
	val inb: Boolean? = null,
	val ilb: Boolean? = null,
	val on: String? = null,
	val glh2: String? = null,
	val st: Any? = null,
	val glh: String? = null,
	val gll: String? = null,
	val ms: String? = null,
	val ifh: Boolean? = null,
	val co: String? = null,
	val ballTags: String? = null,
	val vc: Int? = null,
	val gt: Any? = null,
	val iw: Boolean? = null,
	val mbc: Int? = null,
	val pl1: Pl1? = null,
	val bbt: Any? = null,
	val id: Int? = null,
	val pl: Pl? = null,
	val aid: Int? = null
)
