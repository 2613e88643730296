package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

internal class WidgetListLoadCallback(
    private val viewModel: DashboardViewModel
) : OnCarousalWidgetListeners {
    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", " errorText..$errorText ")
    }

    /**
     * A null result still launches a coroutine, but WidgetListLoadUpdate then changes nothing.
     */
    override fun onCarousalWidgetSuccess(localResult: ArrayList<CarouselListResponse>?) {
        viewModel.viewModelScope.launch {
            WidgetListLoadUpdate(localResult, viewModel).run()
        }
    }
}
