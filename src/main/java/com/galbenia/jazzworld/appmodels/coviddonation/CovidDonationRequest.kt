/*
 * Holds one request's values; every property is nullable and defaults to null, so callers set only
 * what they need.
 */
package com.galbenia.jazzworld.appmodels.coviddonation

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * identifier and version are fixed once built; the other five properties can be reassigned
 * afterwards.
 */
data class CovidDonationRequest(
    val identifier: String? = null,
    val version: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var storeId: String? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
