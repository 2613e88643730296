package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/** The bundle-list answer; a signed answer carries its payload in dataString until verified. */
data class OmnoListResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: Any? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
