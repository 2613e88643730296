/*
 * Response fields that are nullable and default to null; only msg, responseCode and responseDesc
 * can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.symebex

data class SymeBexResponse(
    var msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null,
)
