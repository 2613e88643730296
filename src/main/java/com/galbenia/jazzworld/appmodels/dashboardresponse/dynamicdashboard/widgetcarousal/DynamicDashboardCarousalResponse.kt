package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.google.gson.annotations.SerializedName

/**
 * @Desc - This is a class to get data from service
 */
data class DynamicDashboardCarousalResponse(
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") var data: DynamicDashboardResponseCarousalList? = null,
    @SerializedName("result_code") val resultCode: String? = null,
    @SerializedName("exec_time") val execTime: String? = null,
    @SerializedName("responseCode") val responseCode: String? = null,
    @SerializedName("responseDesc") val responseDesc: String? = null,
    @SerializedName("responseConfig") val responseConfig: String? = null,
    val dataString: String
)
