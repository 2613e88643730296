/*
 * Replaces the view model's refreshedWidgets with a carousel refresh result;
 * CarouselWidgetRefreshCallback runs it inside viewModelScope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

internal class CarouselRefreshUpdate(
    private val list: ArrayList<CarousalWidgetIdList>?,
    private val viewModel: DashboardViewModel
) {
    fun run() {
        // A null result leaves the list untouched. Holding [a, b] with result [c] gives [c].
        list?.let {
            if (!viewModel.refreshedWidgets.isEmpty()) {
                viewModel.refreshedWidgets.clear()
            }
            viewModel.refreshedWidgets.addAll(it)
        }
    }
}
