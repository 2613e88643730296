/*
 * Response model that wraps a SimDetailData payload with status, message and timing strings.
 */
package com.galbenia.jazzworld.data.model.simdetails

data class SimDetailResponse(
    var data: SimDetailData? = null,
    val execTime : String? = "",
    val timeStamp : String? = "",
    val resultCode: String? = "",
    val msg: String? = "",
    val responseCode: String? = "",
    val responseDesc : String? = "",
    val responseConfig : String? = "",
    val dataString: String? = null
)
