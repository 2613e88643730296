package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * @Desc - This is a class for requesting data
 */
data class DynamicDashboardCarousalRequest(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("widgetIdentifier") val widgetId: String? = null,
    @SerializedName("dataMap") val widgetData: String? = null,
    @SerializedName("requestPacket") val requestPacket: String? = null,
    @SerializedName("serviceIdentifier") val apiUrl: String? = null,
    @SerializedName("partnerId") val partnerId: String? = null,
    @SerializedName("requestHeaders") var requestHeaders: RequestHeadersMSA? = null,
    @SerializedName("requestConfig") var requestConfig: String? = null,
    @SerializedName("timeStamp") var timeStamp: String? = null,
    var requestString : String? = null
)
