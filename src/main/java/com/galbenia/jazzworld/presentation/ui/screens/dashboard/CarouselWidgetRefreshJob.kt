package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

/**
 * Joins the ids and requests a refresh of the carousel widget data for the given widget.
 */
internal class CarouselWidgetRefreshJob(
    private val list: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val widgetModel: WidgetModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Ids are sent as one comma-separated string, so with ids "7" and "9" the value is "7,9".
        val joined = TextUtils.join(",", list)

        // The callback receives the outcome, and this call does not wait for it.
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            widgetModel,
            joined,
            CarouselWidgetRefreshCallback(viewModel)
        )
    }
}
