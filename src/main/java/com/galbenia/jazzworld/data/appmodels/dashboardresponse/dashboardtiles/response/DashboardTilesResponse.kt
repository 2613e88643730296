/*
 * Wraps tile Data with message, result code and timing; isResponseFromServer is mutable,
 * defaulting to false.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dashboardtiles.response

data class DashboardTilesResponse(
    val msg: String? = null,
    val data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,

    var isResponseFromServer: Boolean? = false
)
