/*
 * Wraps a reassignable, nullable mutable list of WidgetModel entries for the dynamic dashboard
 * reply.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel

data class DynamicDashboardResponseWidgetList(
    var widgetsList: MutableList<WidgetModel>? = null
)
