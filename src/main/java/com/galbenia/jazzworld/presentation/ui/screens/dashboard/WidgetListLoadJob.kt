/*
 * Coroutine block that joins the widget ids with commas and requests carousel data for
 * widgetModel. WidgetListLoadCallback receives the reply.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

/**
 * Joins the ids and requests the widget list for the given widget.
 */
internal class WidgetListLoadJob(
    private val list: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val widgetModel: WidgetModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, ["4", "6"] becomes "4,6".
        val joined = TextUtils.join(",", list)
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            widgetModel,
            joined,
            WidgetListLoadCallback(viewModel)
        )
    }
}
