/*
 * Holds a reply with message, result and response codes, an optional price model, a raw data
 * string and a subscription flag; every field is nullable.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response

data class ByobCheckPriceSubscribeResponse(
    var msg: String? = null,

    var data: CheckPriceSubscribeModel? = null,

    var resultCode: String? = null,

    val execTime: String? = null,

    var isOfferSubscribed: Boolean? = false,

    var responseCode: String? = null,

    var responseDesc: String? = null,

    val responseConfig: String? = null,

    val dataString: String? = null)
