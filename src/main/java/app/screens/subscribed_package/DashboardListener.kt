/*
 * Handles the results of a dashboard load. On success it copies the usage consumption for the
 * user's plan into the UsageViewModel and rebuilds the usage graphs from it. Success and failure
 * both end by calling fetchSubscribedPackages, so the package list is requested whether or not
 * dashboard data arrived. The remaining callbacks do nothing.
 */
package app.screens.subscribed_package

import android.content.Context
import app.util.AppConstants
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners

class DashboardListener(private val viewModel: UsageViewModel, val context: Context): AppDashboardListeners {
    override fun forceUpdateCalling(isForceUpdate: Boolean?) {

    }

    override fun loadDashBoardOnSuccess(dashBoardDataResponse: Data?) {
        // The prepaid branch needs both a prepaid user type (matched ignoring case) and prepaid
        // consumption. If either is missing, the postpaid consumption is tried next whatever the
        // user type is.
        if (DataManager.getInstance().getUserData()?.type.equals(
                AppConstants.getPrepaidKey(),
                ignoreCase = true
            ) && dashBoardDataResponse?.prepaid?.completeUsage?.consumption != null
        ) {
            dashBoardDataResponse.prepaid?.completeUsage?.consumption?.let {
                viewModel.setConsumption(it)
            }
            // The graphs are built from the consumption read back from the view model, not from
            // the response object.
            viewModel.getConsumption()?.let { viewModel.getUsageGraphsState().value = viewModel.createUsageGraphs(it, context) }
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: " + viewModel.getConsumption()?.sms)
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: " + viewModel.getConsumption()?.call)
            AppLogger.log("TAG_CONSUMPTION", "prLoadDashBoardOnSuccess: " + viewModel.getConsumption()?.internet)

            viewModel.fetchSubscribedPackages()
            // fetchSubscribedPackages has just been called, so returning here stops the call below
            // from running a second time.
            return
        } else if (dashBoardDataResponse?.postpaid?.completeUsage?.consumption != null) {
            dashBoardDataResponse.postpaid?.completeUsage?.consumption?.let {
                viewModel.setConsumption(it)
            }
            viewModel.getConsumption()?.let { viewModel.getUsageGraphsState().value = viewModel.createUsageGraphs(it, context) }
            AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: " +viewModel.getConsumption()?.sms)
            AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: " + viewModel.getConsumption()?.call)
            AppLogger.log("TAG_CONSUMPTION", "poLoadDashBoardOnSuccess: " + viewModel.getConsumption()?.internet)

        }
        // This is reached after the postpaid branch or when neither plan has consumption. In the
        // second case, the consumption and graphs already stored are left unchanged.
        viewModel.fetchSubscribedPackages()
    }

    override fun loadDashBoardOnFailed(dashBoardDataResponse: String?, errrCode: String) {
        viewModel.fetchSubscribedPackages()
    }

    override fun childNotExistScenario(msg: String?) {

    }

    override fun callingRecommendedSectionAPi(
        context: Context?,
        dashboardData: Data?,
        isFromReccomended: Boolean
    ) {}

    override fun showLoader() {}
}
