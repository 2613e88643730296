/*
 * Holds one dashboard reply; every field defaults to null, so values left out when it is built
 * stay null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class DashboardResponse(
    val msg : String?=null,
    var data: Data?=null,
    val resultCode: String?=null,
    val responseCode: String?=null,
    val responseDesc: String?=null,
    val responseConfig: String?=null,
    val dataString: String?=null
)
