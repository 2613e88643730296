/*
 * Models an offer subscribe or unsubscribe response whose fields all default to null when not
 * given.
 */
package com.galbenia.jazzworld.data.appmodels.subscription.response

data class SubUnsubscribeOfferResponse(
        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: Any? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
)
