/*
 * Receives the outcome of the request that CarouselWidgetFetchJob starts. A failure is only
 * logged. A success is handed to CarouselWidgetFetchUpdate inside viewModelScope, so fetchWidgets
 * changes on the view model's main dispatcher.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

internal class CarouselWidgetFetchCallback(
    private val viewModel: DashboardViewModel
) : OnCarousalWidgetListeners {

    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        // fetchWidgets is not touched on failure, so its earlier contents stay.
        AppLogger.log("TAG_Dashboard", "onPackagesWidgetFailed:errorText..$errorText ")
    }

    override fun onCarousalWidgetSuccess(localResult: ArrayList<CarousalWidgetIdList>?) {
        viewModel.viewModelScope.launch {
            CarouselWidgetFetchUpdate(localResult, viewModel).run()
        }
    }
}
