/*
 * Coroutine block that joins the widget ids with commas and requests carousel data for widgetModel
 * through the repository. CarouselWidgetLoadCallback receives the answer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

/**
 * Joins the ids and requests the carousel widget data for the given widget.
 */
internal class CarouselWidgetLoadJob(
    private val list: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val widgetModel: WidgetModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, ["3", "5", "8"] becomes "3,5,8" and is sent as a single argument.
        val joined = TextUtils.join(",", list)

        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            widgetModel,
            joined,
            CarouselWidgetLoadCallback(viewModel)
        )
    }
}
