/*
 * Holds a tiles reply; all fields may be null, and isResponseFromServer defaults to false.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response

data class DashboardTilesResponse(
    val msg: String? = null,
    val data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var isResponseFromServer : Boolean ? = false
)
