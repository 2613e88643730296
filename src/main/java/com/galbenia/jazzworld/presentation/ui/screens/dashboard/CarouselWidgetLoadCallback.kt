/*
 * Handles the outcome of the request that CarouselWidgetLoadJob starts. Failures are logged and
 * dropped. A success launches FetchBannerTaskUpdate in viewModelScope with the result, which may
 * be null.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

internal class CarouselWidgetLoadCallback(
    private val viewModel: DashboardViewModel
) : OnCarousalWidgetListeners {

    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", "onPackagesWidgetFailed:errorText.." + errorText + " ")
    }

    /**
     * The FetchBannerTaskUpdate instance is itself the launched coroutine's body. It runs on
     * viewModelScope's main dispatcher and is cancelled when the view model is cleared.
     */
    override fun onCarousalWidgetSuccess(localResult: ArrayList<CarousalWidgetIdList>?) {
        // Hand the result to the view model scope
        viewModel.viewModelScope.launch(block = FetchBannerTaskUpdate(localResult, viewModel))
    }
}
