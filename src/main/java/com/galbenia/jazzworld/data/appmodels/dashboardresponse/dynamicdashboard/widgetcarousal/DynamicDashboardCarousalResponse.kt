/*
 * Holds a carousel response's status fields and its data list; dataString alone has no default and
 * is non-null, so every construction must supply it.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

data class DynamicDashboardCarousalResponse (
    val msg: String? = null,
    var data: DynamicDashboardResponseCarousalList? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String

)
