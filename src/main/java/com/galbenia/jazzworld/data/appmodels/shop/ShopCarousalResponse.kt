package com.galbenia.jazzworld.data.appmodels.shop

/**
 * The server's answer for the shop's carousels: codes and messages, the carousels as data, and
 * (signed form) the same data as text for the signature check.
 */
data class ShopCarousalResponse(
    val resultCode: String? = null,
    val responseCode: String? = null,
    val msg: String? = null,
    val responseDesc: String? = null,
    var data: ShopCarousalList? = null,
    val dataString: String? = null,
)
