/*
 * Holds nullable string status fields and a mutable data payload that carries the list response.
 * Every field defaults to null.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

data class LansalorResponse(
    val msg: String? = null,

    var data: LansalorListResponse? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseCode: String? = null,

    val responseDesc: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null
)
