/*
 * Holds one JSON record read with Gson. Every property is nullable and defaults to null, so Kotlin
 * generates a no-argument constructor and any key missing from the JSON leaves that property null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew

import com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew.Pl1

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the JSON key "in" to inItem because in is a reserved Kotlin keyword. The
 * last nine properties are var, so callers can set or overwrite them after parsing; the rest stay
 * fixed.
 */
data class InningPlayerModel(
    val dba: Boolean? = null,
    val b: Int? = null,
    val ru: Int? = null,
    @SerializedName("in")
    val inItem: InItem? = null,
    val f: Int? = null,
    val ov: String? = null,
    val ho: String? = null,
    val m: String? = null,
    val rc: Int? = null,
    val s: Int? = null,
    val dtb: Int? = null,
    val pl1: Pl1? = null,
    val w: Int? = null,
    val ia: Boolean? = null,
    val Id: Int? = null,
    val tp: Int? = null,
    val pl: Int? = null,
    val fc: Boolean? = null,
    val db: Boolean? = null,
    var ec: String? = null,
    var sr: String? = null,
    var ts: String? = null,
    var oversPlayedByTeam: String? = null,
    var tb: Int? = null,
    var tlb: Int? = null,
    var tw: Int? = null,
    var tnb: Int? = null,
    var ex: Int? = null
)
