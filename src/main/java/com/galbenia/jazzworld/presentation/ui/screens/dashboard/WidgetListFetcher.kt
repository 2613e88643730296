package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

/**
 * Builds the widget list from the received carousel entries.
 */
internal class WidgetListFetcher(
    private val viewModel: DashboardViewModel,
    private val list: ArrayList<CarousalWidgetIdList>
) {
    /**
     * The result is whatever buildWidgetList returns for these entries.
     */
    suspend fun run() = viewModel.buildWidgetList(list)
}
