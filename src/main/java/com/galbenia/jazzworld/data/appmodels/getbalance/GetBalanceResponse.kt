package com.galbenia.jazzworld.data.appmodels.getbalance

/**
 * Answer of the balance request. Only data is var: the signed form carries the payload as JSON
 * text in dataString, which is parsed into data after the hash check.
 */
data class GetBalanceResponse(
    val msg: String? = null,
    var data: BalanceData? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
