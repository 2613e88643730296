package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.google.gson.annotations.SerializedName

/**
 * @Desc - This is a class to get data from service
 */
data class CarousalWidgetIdList(
    @SerializedName("widgetList") var widgetList: List<WidgetCarousalModel>? = null,
    @SerializedName("widgetId") var widgetId: String? = null
)
