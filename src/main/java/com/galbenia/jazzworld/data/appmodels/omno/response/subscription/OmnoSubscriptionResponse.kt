package com.galbenia.jazzworld.data.appmodels.omno.response.subscription

/** The answer to an other-network bundle subscription; a signed answer carries dataString. */
data class OmnoSubscriptionResponse(
    val msg: String? = null,
    var data: Any? = null,
    val resultCode: String? = null,
    val execTime: Any? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
