/*
 * Receives the repository's answer to the primary carousel request: a failure is only logged,
 * while a non-null success replaces the view model's primaryWidgets and then asks it to refresh
 * them.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

class FetchWidgetTaskPrimaryListener(private val model: DashboardViewModel) :
    OnCarousalWidgetListeners {

    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", "onPackagesWidgetFailed:errorText.." + errorText + " ")
    }

    override fun onCarousalWidgetSuccess(result: ArrayList<CarousalWidgetIdList>?) {
        // The update runs in a coroutine of viewModelScope, so it is cancelled if the view model
        // is cleared first; refreshPrimaryWidgets is called only after addAll, so it sees the new
        // list.
        model.viewModelScope.launch {
            if (result != null) {
                if (model.primaryWidgets.isNotEmpty()) {
                    model.primaryWidgets.clear()
                }
                model.primaryWidgets.addAll(result)
                model.refreshPrimaryWidgets()
            }
        }
    }

}
