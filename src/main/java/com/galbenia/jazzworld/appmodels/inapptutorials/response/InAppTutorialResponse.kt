/*
 * Response envelope with status text and codes, all as nullable strings, plus a nullable Data
 * payload.
 */
package com.galbenia.jazzworld.appmodels.inapptutorials.response

/**
 * Only data is var, so it can be replaced after construction; the other fields stay fixed.
 */
data class InAppTutorialResponse(

    val msg: String? = null,

    var data: Data? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseCode: String? = null,

    val responseDesc: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null

)
