/*
 * Coroutine block that joins the widget ids with commas and asks the dashboard repository for
 * carousel data for widgetModel. CarouselWidgetFetchCallback receives the reply.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

/**
 * Joins the ids and fetches the carousel widget data for the given widget.
 */
internal class CarouselWidgetFetchJob(
    private val list: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val widgetModel: WidgetModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, ids ["7", "9"] become "7,9" and are passed as a single argument.
        val joined = TextUtils.join(",", list)
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            widgetModel,
            joined,
            CarouselWidgetFetchCallback(viewModel)
        )
    }
}
