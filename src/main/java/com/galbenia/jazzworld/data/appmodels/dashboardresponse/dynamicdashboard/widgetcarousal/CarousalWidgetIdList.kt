/*
 * Groups a nullable list of WidgetCarousalModel entries under one nullable widgetId.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

data class CarousalWidgetIdList(
    var widgetList: List<WidgetCarousalModel>? = null,
    var widgetId: String? = null
)
