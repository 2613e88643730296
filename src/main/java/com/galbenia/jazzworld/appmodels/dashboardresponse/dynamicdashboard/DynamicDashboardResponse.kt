/*
 * Dynamic dashboard reply; only data is reassignable, so a caller may swap the widget list while
 * every other field stays as constructed.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

data class DynamicDashboardResponse(
    val msg: String? = null,
    var data: DynamicDashboardResponseWidgetList? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
