/*
 * Wraps a nullable list of CarousalWidgetIdList entries and is the type of
 * DynamicDashboardCarousalResponse.data.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

data class DynamicDashboardResponseCarousalList(
    var genericCarousalList: List<CarousalWidgetIdList>? = null
)
