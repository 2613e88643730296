/*
 * Carries a response's message, codes, timing and config as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.byob

/**
 * Only data is var, so its payload can be reassigned after construction.
 */
data class ByobNewOfferResponse(
        val msg: String? = null,
        var data : JazzByobIncentivesResponse? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null

)
