/*
 * Holds the fields of an ad space widget request, with the headers typed as RequestHeadersMSA and
 * every other value kept as a nullable string.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every parameter defaults to null, so any subset can be given; only the last four are var and can
 * be set after construction.
 */
data class AdSpaceRequest(val widgetId: String? = null,
                          val widgetData: String? = null,
                          val requestPacket: String? = null,
                          val apiUrl: String? = null,
                          val widgetIds: String? = null,
                          var requestHeaders: RequestHeadersMSA? = null,
                          var requestConfig: String? = null,
                          var timeStamp: String? = null,
                          var requestString: String? = null)
