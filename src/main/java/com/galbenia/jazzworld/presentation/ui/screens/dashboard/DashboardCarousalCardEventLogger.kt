/*
 * Logs an analytics event named by userCase, with a parameter map built from the widget's fields,
 * as a suspend function object.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.analytics.TecAnalytics
import kotlinx.coroutines.CoroutineScope

internal class DashboardCarousalCardEventLogger(
    private val userCase: String,
    private val widgetModel: WidgetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null title or widgetType falls back to an empty-string key. If both are null, the keys
        // collide and the second pair overwrites the first in the map.
        TecAnalytics
            .logEvent(
                userCase,
                hashMapOf(
                    (widgetModel.title ?: "") to widgetModel.widgetId,
                    (widgetModel.widgetType ?: "") to widgetModel.widgetHeading
                )
            )
    }
}
