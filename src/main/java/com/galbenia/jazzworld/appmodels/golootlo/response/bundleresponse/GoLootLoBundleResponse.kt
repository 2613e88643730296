/*
 * Holds a bundle response as nullable fields; data can be reassigned, and the last four fields
 * default to null.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse

data class GoLootLoBundleResponse(
    val resultCode: String?,
    val msg: String?,
    val execTime: String?,
    var data: Data?,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
