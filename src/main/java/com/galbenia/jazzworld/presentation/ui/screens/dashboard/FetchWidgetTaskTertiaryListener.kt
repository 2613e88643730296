/*
 * Handles the repository's answer to the tertiary carousel request: a failure is only logged,
 * while a non-null success clears and refills tertiaryWidgets.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

class FetchWidgetTaskTertiaryListener(private val model: DashboardViewModel) :
    OnCarousalWidgetListeners {
    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", "onPackagesWidgetFailed:errorText.." + errorText + " ")
    }

    override fun onCarousalWidgetSuccess(result: ArrayList<CarousalWidgetIdList>?) {
        // The refill runs in a coroutine of viewModelScope, so it is cancelled with the view
        // model; a null result keeps the old entries, and no refresh call follows.
        model.viewModelScope.launch {
            if (result != null) {
                if (model.tertiaryWidgets.isNotEmpty()) {
                    model.tertiaryWidgets.clear()
                }
                model.tertiaryWidgets.addAll(result)
            }
        }
    }
}
