/*
 * Holds a response's status codes, message, timing and config strings plus a nested Data; every
 * field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.ramzanresponse

data class RamzanUpdateResponse(

    val msg: String? = null,

    var data: Data? = null,

    val resultCode: String? = null,

    val execTime: String? = null,

    val responseCode: String? = null,

    val responseDesc: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null

)
