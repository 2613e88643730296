/*
 * Adapts the dashboard widget eligibility callbacks to the view model: a success picks eligible or
 * fallback widgets on the IO dispatcher, and a failure only clears the loading flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnEligibleWidgetListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EligibleWidgetListener internal constructor(
    private val model: DashboardViewModel
) : OnEligibleWidgetListeners {

    override fun onEligibleWidgetSuccess(
        data: DynamicDashboardResponseWidgetList?
    ) {

        model.viewModelScope.launch(Dispatchers.IO) {

            val widgets = data?.widgetsList

            // A null response and a null or empty widget list both fall back, so
            // loadEligibleWidgets here only gets a non-empty list.
            if (data == null || widgets.isNullOrEmpty()) {

                model.loadFallbackWidgets()

            } else {

                model.loadEligibleWidgets(data)
            }
        }
    }

    override fun onEligibleWidgetFailed(
        message: String?,
        errorCode: String
    ) {

        model.eligibleWidgetLoading.value = false
    }
}
