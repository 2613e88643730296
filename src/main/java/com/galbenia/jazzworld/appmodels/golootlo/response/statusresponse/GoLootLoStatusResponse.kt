/*
 * Wraps status Data in nullable reply fields; data can be reassigned, and the last four fields
 * default to null.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse

data class GoLootLoStatusResponse(
    val resultCode: String?,
    val msg: String?,
    val execTime: String?,
    var data: Data?,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
