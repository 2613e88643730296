package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

/**
 * A null genericCarousalList is possible by default and is distinct from an empty list.
 */
data class DynamicDashboardResponseCarousalList(
    var genericCarousalList: List<CarousalWidgetIdList>? = null
)
