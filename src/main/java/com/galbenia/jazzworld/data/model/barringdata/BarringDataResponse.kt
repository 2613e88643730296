package com.galbenia.jazzworld.data.model.barringdata

/**
 * Response class for BarringData api
 */

data class BarringDataResponse(
    var data: BarringData? = null,

    val execTime: String? = "",
    val timeStamp: String? = "",
    val resultCode: String? = "",
    val msg: String? = "",
    val responseCode: String? = "",
    val responseDesc: String? = "",
    val responseConfig: String? = "",
    val dataString: String? = null
)
