/*
 * Handles the repository's answer to the quaternary carousel request: a failure is only logged,
 * and a non-null success replaces the contents of quaternaryWidgets.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import kotlinx.coroutines.launch
import app.util.AppLogger

class FetchWidgetTaskQuaternaryListener(private val model: DashboardViewModel) :
    OnCarousalWidgetListeners {
    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_Dashboard", " errorText.." + errorText + " ")
    }

    override fun onCarousalWidgetSuccess(result: ArrayList<CarousalWidgetIdList>?) {

        // The replacement runs in viewModelScope, and a null result leaves the previous widgets in
        // place; no refresh call follows the addAll here.
        model.viewModelScope.launch {
            if (result != null) {
                if (model.quaternaryWidgets.isNotEmpty()) {
                    model.quaternaryWidgets.clear()
                }
                model.quaternaryWidgets.addAll(result)
            }
        }

    }

}
