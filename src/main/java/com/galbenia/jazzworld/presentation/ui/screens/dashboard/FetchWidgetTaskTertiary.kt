/*
 * Asks the repository for the tertiary carousel widgets, sending the widget model and the ids
 * joined by commas, so "5" and "6" become "5,6"; the answer arrives later through
 * FetchWidgetTaskTertiaryListener.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

class FetchWidgetTaskTertiary(
    private val mList: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val model: WidgetModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val widgetIdsCSV: String = TextUtils.join(",", mList)
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            model,
            widgetIdsCSV,
            FetchWidgetTaskTertiaryListener(viewModel)
        )
    }
}
