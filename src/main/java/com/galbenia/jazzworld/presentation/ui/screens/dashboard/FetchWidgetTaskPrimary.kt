/*
 * Asks the repository for the primary carousel widgets; the answer is not returned here but
 * reaches FetchWidgetTaskPrimaryListener later.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.text.TextUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import kotlinx.coroutines.CoroutineScope

class FetchWidgetTaskPrimary(
    private val mList: ArrayList<String>,
    private val viewModel: DashboardViewModel,
    private val model: WidgetModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The ids are joined with commas and no spaces, so a list of "12" and "7" becomes "12,7".
        val widgetIdsCSV: String = TextUtils.join(",", mList)
        viewModel.dashboardWidgetRepository.requestCarousalWidget(
            model,
            widgetIdsCSV,
            FetchWidgetTaskPrimaryListener(viewModel)
        )
    }
}
