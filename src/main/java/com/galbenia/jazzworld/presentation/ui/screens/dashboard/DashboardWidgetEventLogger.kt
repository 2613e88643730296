/*
 * Logs an analytics event named after the widget type, carrying the widget id, the heading and the
 * dashboard source. It then writes the self-care string to the app log.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.analytics.NavigationTracker
import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class DashboardWidgetEventLogger(
    private val widgetModel: WidgetModel,
    private val widgetSelfcare: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TecAnalytics.logEvent(
            widgetModel.widgetType,
            hashMapOf("widgetId" to widgetModel.widgetId, "widgetHeading" to widgetModel.widgetHeading, "source" to NavigationTracker.dashboard())
        )
        // The self-care string is logged under a fixed tag, after the analytics event.
        AppLogger.log(tag = "RRR", message = widgetSelfcare)
    }
}
