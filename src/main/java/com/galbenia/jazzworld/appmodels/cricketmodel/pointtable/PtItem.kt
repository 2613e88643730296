/*
 * Immutable data class of twelve nullable fields, all defaulting to null: nine Int, two String
 * (tn, tni) and one Double, nrr.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.pointtable

data class PtItem(
    val p: Int? = null,
    val d: Int? = null,
    val nr: Int? = null,
    val ti: Int? = null,
    val w: Int? = null,
    val pid: Int? = null,
    val tn: String? = null,
    val id: Int? = null,
    val l: Int? = null,
    val tni: String? = null,
    val po: Int? = null,
    val nrr: Double? = null
)
