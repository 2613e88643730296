package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces widgetList with the widgets built from the result.
 */
internal class WidgetListLoadUpdate(
    private val list: ArrayList<CarousalWidgetIdList>?,
    private val viewModel: DashboardViewModel
) {
    suspend fun run() {
        list?.let {
            // Clearing happens before the build runs, so widgetList stays empty while the IO work
            // is in progress.
            if (viewModel.widgetList.isNotEmpty()) {
                viewModel.widgetList.clear()
            }
            // build the widgets on a background dispatcher
            val widgetList = withContext(Dispatchers.IO) {
                WidgetListFetcher(viewModel, it).run()
            }
            // This runs back on the calling coroutine's context after withContext returns.
            viewModel.widgetList.addAll(widgetList)
        }
    }
}
