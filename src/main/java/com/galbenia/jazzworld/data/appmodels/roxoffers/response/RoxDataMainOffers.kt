/*
 * Holds a response's result code, message, execution time and optional offer data; the four
 * trailing fields default to null.
 */
package com.galbenia.jazzworld.data.appmodels.roxoffers.response

data class RoxDataMainOffers(
    var resultCode: String,
    var msg: String,
    var execTime: String,
    var data: RoxOfferData?,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
