package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal

/** The carousel items of one widget, by the widget's id. */
data class CarousalWidgetIdList(
    var widgetList: List<WidgetCarousalModel>? = null,
    var widgetId: String? = null
)
