package com.galbenia.jazzworld.data.appmodels.insurancemodel

/** The generic widget menu asked for: the widget's id and the size of the menu page. */
data class InsuranceWidgetMenuRequest(
    val widgetId: String? = null,
    val pageSize: String? = null
)
