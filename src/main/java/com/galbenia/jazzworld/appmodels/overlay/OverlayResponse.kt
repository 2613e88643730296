/*
 * Maps a server response read through Moshi; every field is nullable with a null default.
 */
package com.galbenia.jazzworld.appmodels.overlay

import com.squareup.moshi.Json

data class OverlayResponse (

    @Json(name = "msg"        ) val msg        : String? = null,
    @Json(name = "data"       ) var data       : Data?   = null,
    @Json(name = "resultCode" ) val resultCode : String? = null,
    @Json(name = "execTime"   ) val execTime   : Double? = null,
    val responseDesc :String? = null,
    val responseCode : String? = null,
    val responseConfig : String? = null,
    val dataString : String?=null

)
