/*
 * Response envelope of status, code, timing and description strings around an optional menu hash
 * payload.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus

/**
 * isResponseFromServer defaults to false, not null, so an unset flag reads as false.
 */
data class AllMenuResponse(
    val msg: String? = null,
    var data: AllMenuHashResponse? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var isResponseFromServer: Boolean? = false,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
