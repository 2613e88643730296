/*
 * Receives the result of WidgetListLoadJob's request. A failure is logged. A success launches
 * WidgetListLoadUpdate in viewModelScope to rebuild widgetList.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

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

    override fun onCarousalWidgetSuccess(localResult: ArrayList<CarousalWidgetIdList>?) {
        // A coroutine is needed because WidgetListLoadUpdate.run suspends. It builds the widgets
        // on Dispatchers.IO and then adds them back on the main dispatcher.
        viewModel.viewModelScope.launch {
            WidgetListLoadUpdate(localResult, viewModel).run()
        }
    }
}
