package com.galbenia.jazzworld.presentation.ui.screens.dashboard

/**
 * Builds the widget list from the received carousel entries.
 */
internal class WidgetListFetcher(
    private val viewModel: DashboardViewModel,
    private val list: ArrayList<CarouselListResponse>
) {
    /**
     * The result is whatever buildWidgetList returns for these entries.
     */
    suspend fun run() = viewModel.buildWidgetList(list)
}
