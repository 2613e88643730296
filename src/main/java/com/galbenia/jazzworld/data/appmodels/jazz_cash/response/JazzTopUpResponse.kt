/*
 * Envelope for a top-up reply that carries status codes and text, timing, config and one optional
 * DataItem payload.
 */
package com.galbenia.jazzworld.data.appmodels.jazz_cash.response

/**
 * Every field defaults to null, and only data is var, so it can be replaced after construction.
 */
data class JazzTopUpResponse(
    val msg: String? = null,
    var data: DataItem? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
