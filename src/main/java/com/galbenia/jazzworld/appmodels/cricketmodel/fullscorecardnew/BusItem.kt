/*
 * Holds fourteen nullable values, each defaulting to null so any may be left out.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew

/**
 * Equality, hashCode and copy cover all fourteen properties.
 */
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
