/*
 * Receives the outcome of CarouselWidgetRefreshJob's request. A failure is only logged. A success
 * runs CarouselRefreshUpdate inside viewModelScope, replacing refreshedWidgets on the main
 * dispatcher.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

internal class CarouselWidgetRefreshCallback(
    private val viewModel: DashboardViewModel
) : OnCarousalWidgetListeners {

    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", "errorText: " + errorText + " ")
    }

    override fun onCarousalWidgetSuccess(localResult: ArrayList<CarousalWidgetIdList>?) {
        // launch returns right away, so the list changes only when the coroutine runs. It does not
        // change at all if the view model is already cleared.
        viewModel.viewModelScope.launch {
            CarouselRefreshUpdate(localResult, viewModel).run()
        }
    }
}
