/*
 * Runs as a suspend task that copies a fetched carousel banner list into the view model's
 * bannerWidgets, replacing whatever that list held before.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

class FetchBannerTaskUpdate(
    private val result: ArrayList<CarousalWidgetIdList>?,
    private val viewModel: DashboardViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result leaves bannerWidgets and its old entries untouched and logs nothing.
        if (result != null) {
            if (viewModel.bannerWidgets.isNotEmpty()) {
                viewModel.bannerWidgets.clear()
            }
            viewModel.bannerWidgets.addAll(result)
            AppLogger.log("TAG_DEBUG", "onCarousal Banner Success ")
        }
    }
}
