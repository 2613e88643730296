/*
 * Receives the dashboard load callbacks and feeds the result into SubScribedPackageViewModel. On
 * success it picks the prepaid or postpaid consumption by the stored user's type, keeps it in
 * currentConsumption and rebuilds remainingUsageState through the view model's
 * createUsageGraphsData. Every success or failure path clears isLoading, and the other callbacks
 * do nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context

import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners

import com.galbenia.jazzworld.utils.AppConstants
import app.util.AppLogger

/**
 * The context is kept only so it can be passed to createUsageGraphsData when graph data is built.
 */
class DashboardLoadListener(
    private val viewModel: SubScribedPackageViewModel,
    private val context: Context
) : AppDashboardListeners {

    /**
     * Failure only ends loading. The message and error code are dropped, so earlier consumption
     * and graph state stay on screen.
     */
    override fun loadDashBoardOnFailed(message: String?, errrCode: String) {
        viewModel.isLoading.value = false
    }

    override fun loadDashBoardOnSuccess(data: Data?) {
        val user = DataManager.getInstance().getUserData()
        // Prepaid users with prepaid usage take this branch; everyone else falls back to postpaid usage.
        if (user?.type.equals(AppConstants.prepaidType(), ignoreCase = true) && data?.prepaid?.completeUsage?.consumption != null) {
            // Consumption is stored on the view model before the graph state is derived from it,
            // so both stay in step.
            viewModel.currentConsumption = data?.prepaid?.completeUsage?.consumption
            if (viewModel.currentConsumption != null) {
                viewModel.remainingUsageState.value = viewModel.createUsageGraphsData(viewModel.currentConsumption!!, context)
            }
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.sms}")
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.call}")
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.internet}")
            viewModel.isLoading.value = false
        } else {
            // When postpaid consumption is also absent, currentConsumption and remainingUsageState
            // keep their previous values.
            if (data?.postpaid?.completeUsage?.consumption != null) {
                viewModel.currentConsumption = data?.postpaid?.completeUsage?.consumption
                if (viewModel.currentConsumption != null) {
                    viewModel.remainingUsageState.value = viewModel.createUsageGraphsData(viewModel.currentConsumption!!, context)
                }
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.sms}")
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.call}")
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.currentConsumption?.internet}")
            }
            // Loading ends even when no usage data was applied.
            viewModel.isLoading.value = false
        }
    }

    /**
     * These callbacks have no effect for this screen.
     */
    override fun childNotExistScenario(message: String?) {}
    override fun forceUpdateCalling(flag: Boolean?) {}
    override fun showLoader() {}
    override fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean) {}
}
