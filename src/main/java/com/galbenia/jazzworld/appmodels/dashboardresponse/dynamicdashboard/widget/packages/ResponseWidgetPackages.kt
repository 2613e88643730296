/*
 * Models a widget-packages reply: resultCode, msg, execTime and data must be supplied non-null,
 * while the remaining four fields default to null.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages

data class ResponseWidgetPackages(
    var resultCode: String,
    var msg: String,
    var execTime: String,
    var data: PackageResponseData,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null

)
