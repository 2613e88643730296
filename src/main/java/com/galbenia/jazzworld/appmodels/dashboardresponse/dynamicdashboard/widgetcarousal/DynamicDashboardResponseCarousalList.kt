package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.google.gson.annotations.SerializedName

/**
 * @Desc - This is a class to get data from service
 */
data class DynamicDashboardResponseCarousalList(
    @SerializedName("carouselList") var genericCarousalList: List<CarousalWidgetIdList>? = null
)
