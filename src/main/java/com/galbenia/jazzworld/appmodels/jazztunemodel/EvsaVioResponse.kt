/*
 * Response envelope with nullable status, code, description and timing strings, plus a
 * JazzTopTenResponse payload.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class EvsaVioResponse(

    val msg: String? = null,
    var data: JazzTopTenResponse? =null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null

)
