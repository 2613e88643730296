/*
 * Holds a complaint-submission reply; every field is nullable and defaults to null, so partial
 * JSON still maps.
 */
package com.galbenia.jazzworld.network.genericapis.submitcomplaint

data class SubmitCompaintResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
