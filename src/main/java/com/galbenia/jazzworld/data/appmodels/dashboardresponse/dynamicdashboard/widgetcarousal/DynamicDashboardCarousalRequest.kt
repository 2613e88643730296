/*
 * Holds one carousel widget request as nullable fields, each defaulting to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class DynamicDashboardCarousalRequest(
    val identifier: String? = null,
    val widgetId: String? = null,
    val widgetData: String? = null,
    val requestPacket: String? = null,
    val apiUrl: String? = null,
    val partnerId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
