/*
 * Carries status strings and an optional ByobSavedOffersModel payload; every field defaults to
 * null, and only data is reassignable.
 */
package com.galbenia.jazzworld.appmodels.byob

data class ByobSavedOffersResponse(
    val msg: String? = null,
    var data: ByobSavedOffersModel? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
