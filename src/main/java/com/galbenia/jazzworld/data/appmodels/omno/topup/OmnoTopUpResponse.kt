package com.galbenia.jazzworld.data.appmodels.omno.topup

/** The other-network top-up's answer; data is var so it can be rebuilt from dataString. */
data class OmnoTopUpResponse(
    val msg: String? = null,
    var data: OmnoTopUpData? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
