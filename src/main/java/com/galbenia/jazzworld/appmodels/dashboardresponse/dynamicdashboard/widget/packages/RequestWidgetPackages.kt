/*
 * Carries a widget-packages request as a data class whose fields are all nullable and default to
 * null, so callers set only the fields they need.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RequestWidgetPackages(

    val network: String? = null,
    val type: String? = null,
    val packageInfo: String? = null,
    val ecareName: String? = null,
    var widgitIds: String? = null,
    var widgetIds: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null

)
