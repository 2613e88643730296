package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages

/**
 * The first four fields are non-null with no defaults, so they must be supplied; the last four may
 * be absent.
 */
data class ResponseWidgetPackages(
    //Result code
    var resultCode: String,
    // Message for the request
    var msg: String,
    // Execution time of the request
    var execTime: String,
    // Response data
    var data: PackageResponseData,
    //Response description
    val responseDesc: String? = null,
    // Response code
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
