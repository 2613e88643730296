/*
 * Carries a subscribe reply: an RbtSubscribeModel payload plus string result fields, all nullable
 * with null defaults; only data can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtSubscribeResponse(

    val msg: String? = null,

    var data: RbtSubscribeModel? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseDesc: String? = null,

    val responseCode: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null
)
