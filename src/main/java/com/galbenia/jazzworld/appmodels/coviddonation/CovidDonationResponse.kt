/*
 * Holds one response's result fields, all nullable and null by default; only data, which nests the
 * item list, is reassignable.
 */
package com.galbenia.jazzworld.appmodels.coviddonation

data class CovidDonationResponse(
    val msg: String? = null,
    var data:CovidDonationResponseList?= null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
