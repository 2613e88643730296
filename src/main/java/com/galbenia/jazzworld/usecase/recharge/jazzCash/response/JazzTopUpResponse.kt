/*
 * Holds a top-up reply as nullable fields that default to null. Only data is var, so it alone can
 * be replaced after construction.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash.response

data class JazzTopUpResponse(

    val msg: String? = null,

    var data: DataItem? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseCode: String? = null,

    val responseDesc: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null
)
