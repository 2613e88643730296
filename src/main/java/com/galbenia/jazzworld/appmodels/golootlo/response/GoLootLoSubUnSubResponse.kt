/*
 * Holds response fields as nullable strings, null when absent.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response

/**
 * Only responseCode and responseDesc can be reassigned after construction.
 */
data class GoLootLoSubUnSubResponse(
    val resultCode: String?= null,
    val msg: String?= null,
    val execTime: String?= null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
