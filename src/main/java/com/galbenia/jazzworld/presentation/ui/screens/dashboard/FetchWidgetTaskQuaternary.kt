/*
 * Asks the repository for the quaternary carousel widgets, sending the widget model and the ids
 * joined by commas, so "3" and "9" become "3,9"; the answer arrives later through
 * FetchWidgetTaskQuaternaryListener.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

class FetchWidgetTaskQuaternary(
    private val mList: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val model: WidgetModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val widgetIdsCSV: String = TextUtils.join(",", mList)
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            model,
            widgetIdsCSV,
            FetchWidgetTaskQuaternaryListener(viewModel)
        )
    }
}
