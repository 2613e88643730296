package com.galbenia.jazzworld.network.genericapis.modelfavourite.response

/**
 * Answer to marking or unmarking an offer as favourite. On the signed path the payload arrives as
 * the JSON string dataString and is decoded into data after the hash check.
 */
data class FavoruiteResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
