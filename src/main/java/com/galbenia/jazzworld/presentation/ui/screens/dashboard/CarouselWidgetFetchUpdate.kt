/*
 * Replaces fetchWidgets with a carousel result delivered by CarouselWidgetFetchCallback. A null
 * result leaves it unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

internal class CarouselWidgetFetchUpdate(
    private val list: ArrayList<CarousalWidgetIdList>?,
    private val viewModel: DashboardViewModel
) {
    fun run() {
        list?.let {
            // Clearing first replaces the entries instead of appending: [a, b] with result [c]
            // gives [c].
            if (viewModel.fetchWidgets.isNotEmpty()) {
                viewModel.fetchWidgets.clear()
            }
            viewModel.fetchWidgets.addAll(it)
        }
    }
}
