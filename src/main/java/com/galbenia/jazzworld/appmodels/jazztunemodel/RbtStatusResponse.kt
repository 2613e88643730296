/*
 * Carries a status reply: an RbtStatusModel payload plus string result fields, all nullable with
 * null defaults; only data can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtStatusResponse(

    val msg: String? = null,

    var data: RbtStatusModel? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseDesc: String? = null,

    val responseCode: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null
)
