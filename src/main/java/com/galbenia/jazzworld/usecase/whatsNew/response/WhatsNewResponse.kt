/*
 * Holds a server reply for the what's-new screen; every field is nullable and defaults to null,
 * and only data can be reassigned.
 */
package com.galbenia.jazzworld.usecase.whatsNew.response

import com.galbenia.jazzworld.usecase.whatsNew.Data

data class WhatsNewResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
