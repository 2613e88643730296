/*
 * Holds a response envelope whose data carries a charity detail list, with every field nullable
 * and defaulting to null.
 */
package com.galbenia.jazzworld.data.appmodels.coviddonation

data class CovidDonationResponse(

    val msg: String? = null,
    var data: CovidDonationResponseList? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
