package com.galbenia.jazzworld.data.appmodels.shop.omno_bundle

/**
 * The server's answer to buying another network's bundle with JazzCash: its result and response
 * codes and their messages.
 */
data class OmnoPackageServiceResponse(
    val resultCode: String? = null,
    val responseCode: String? = null,
    val msg: String? = null,
    val responseDesc: String? = null,
)
