/*
 * Models a response whose fields all default to null; only data may be reassigned after
 * construction.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response

data class AppResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
