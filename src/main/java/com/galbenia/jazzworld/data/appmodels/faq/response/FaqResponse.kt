package com.galbenia.jazzworld.data.appmodels.faq.response

/** The FAQ answer; data is var so it can be rebuilt from dataString on signed answers. */
data class FaqResponse(
    val msg: String? = null,
    var data: FaqDataResponse? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
