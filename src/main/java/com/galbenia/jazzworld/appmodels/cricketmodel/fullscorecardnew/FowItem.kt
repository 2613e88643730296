/*
 * Plain holder of seven nullable values; each defaults to null, so any may be omitted.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew

data class FowItem(

    val ipid: Int? = null,

    val ms: String? = null,

    val pid: Int? = null,

    val id: Int? = null,

    val bn: Int? = null,

    val pn: String? = null,

    val on: Int? = null
)
