/*
 * Holds the parameters of a widget packages request as one data class, with request headers typed
 * as RequestHeadersMSA.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is nullable and defaults to null; widgitIds and widgetIds are separate properties,
 * so setting one leaves the other null.
 */
data class RequestWidgetPackages(
    val network:String? = null,
    val type:String? = null,
    val packageInfo: String?=null,
    val ecareName: String?=null,
    var widgitIds: String?=null,
    var widgetIds: String?=null,
    var requestHeaders : RequestHeadersMSA?=null,
    var requestConfig: String?=null,
    var timeStamp: String?=null,
    var requestString: String?=null
)
