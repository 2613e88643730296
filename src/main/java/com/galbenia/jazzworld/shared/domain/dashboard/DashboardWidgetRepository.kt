package com.galbenia.jazzworld.shared.domain.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners

/**
 * The home screen's source of carousel widget contents: the items of the carousel widgets whose ids
 * are given (comma-separated), delivered to the listener.
 */
interface DashboardWidgetRepository {

    fun requestCarousalWidget(widgetModel: WidgetModel, widgetIds: String, listener: OnCarousalWidgetListeners)
}
