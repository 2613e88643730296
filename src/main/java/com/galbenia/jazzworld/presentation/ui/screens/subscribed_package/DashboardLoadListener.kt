package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context

import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners

import m5.AppConstants
import app.util.AppLogger

class DashboardLoadListener(
    private val viewModel: SubScribedPackageViewModel,
    private val context: Context
) : AppDashboardListeners {

    override fun loadDashBoardOnFailed(message: String?, errrCode: String) {
        // On failure the consumption and state are left untouched; only the loading flag is
        // cleared.
        viewModel.finishLoading()
    }

    override fun loadDashBoardOnSuccess(data: Data?) {
        val user = DataManager.instance.getUserData()
        // Prepaid users with prepaid usage take this branch; everyone else falls back to postpaid usage.
        if (user?.type.equals(AppConstants.prepaidType(), ignoreCase = true) && data?.prepaid?.completeUsage?.consumption != null) {
            viewModel.setConsumption(data?.prepaid?.completeUsage?.consumption)
            if (viewModel.consumptionOf() != null) {
                // The state is rebuilt only when consumption is present; otherwise the previous
                // state value is kept as is.
                viewModel.stateOf().value = viewModel.buildState(viewModel.consumptionOf()!!, context)
            }
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.sms}")
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.call}")
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.internet}")
            viewModel.finishLoading()
        } else {
            if (data?.postpaid?.completeUsage?.consumption != null) {
                viewModel.setConsumption(data?.postpaid?.completeUsage?.consumption)
                if (viewModel.consumptionOf() != null) {
                    viewModel.stateOf().value = viewModel.buildState(viewModel.consumptionOf()!!, context)
                }
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.sms}")
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.call}")
                AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: ${viewModel.consumptionOf()?.internet}")
            }
            // Loading is finished even when neither prepaid nor postpaid consumption exists, so
            // the loader never stays visible after a successful response.
            viewModel.finishLoading()
        }
    }

    /**
     * These callbacks are required by the listener interface but have no effect on this screen.
     */
    override fun childNotExistScenario(message: String?) {}
    override fun forceUpdateCalling(flag: Boolean?) {}
    override fun showLoader() {}
    override fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean) {}
}
