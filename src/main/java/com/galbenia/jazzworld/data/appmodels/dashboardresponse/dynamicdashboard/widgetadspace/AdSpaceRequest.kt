/*
 * Carries values for an ad space widget request; each field defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Only the last four fields are var and can be set after construction.
 */
data class AdSpaceRequest(
    val widgetId: String? = null,
    val widgetData: String? = null,
    val requestPacket: String? = null,
    val apiUrl: String? = null,
    val widgetIds: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null,
)
