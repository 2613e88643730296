/*
 * Holds the fields of a complaint submission response: a message, result and response codes and
 * descriptions, and an optional Data payload.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

data class SubmitComplainNewResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode:String? = null,
    var responseDesc:String? = null,
    val responseConfig:String? = null,
    val dataString: String? = null,
    )
