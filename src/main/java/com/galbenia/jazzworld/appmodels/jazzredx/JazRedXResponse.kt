/*
 * Response holder in which every field is nullable and defaults to null; only data, responseCode
 * and responseDesc can change after construction.
 */
package com.galbenia.jazzworld.appmodels.jazzredx

data class JazRedXResponse(
    val msg: String? = null,
    var data: JazzRedData? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null,
)
