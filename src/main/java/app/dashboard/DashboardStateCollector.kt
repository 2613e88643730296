/*
 * Collects the results of a dashboard state request and turns each emission into loader, cache and
 * UI updates on the view model. Loading shows the global loader, and Success and Failure hide it.
 * Both then follow one rule: when the emission carries data, the pending-refresh flag is cleared,
 * the data is cached and published to usageAlertVisible, and the cached dashboard is reapplied.
 * When it carries no data, the response state goes to handleResponseState, and Failure first
 * decides between a log line and a snackbar.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward3.DailyRewardCache
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * showLoader gates both showLoading and hideLoading, so a collector built with false never touches
 * the loader; showError gates only the failure snackbar.
 */
class DashboardStateCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DashboardViewModel
) : FlowCollector<ApiResources<DranoTecStateResponse>> {
    override suspend fun emit(value: ApiResources<DranoTecStateResponse>) {
        AppLogger.debug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val message = value.responseState
                val result = value.data
                AppLogger.info(
                    "DAILY_REWARD_CHECKIN_STATE",
                    "Dashboard state: $result, isResponseFromApi true, responseState ${message}"
                )
                // With no data, the view model handles the response state and none of the refresh,
                // cache or UI steps below run.
                if (result == null) {
                    viewModel.handleResponseState(message)
                    return
                }
                // These four steps run in this same order on both the success and failure paths;
                // the check-in state is cached with the view model's context before
                // usageAlertVisible is set.
                viewModel.setPendingRefresh(false)
                DailyRewardCache.cacheCheckInState(viewModel.context, result)
                viewModel.usageAlertVisible.value = result
                viewModel.applyCachedDashboard()
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                val result = value.data
                // Kotlin's nullable String.equals gives false for a null code, so a missing
                // errorState falls through to the later checks. Code "1211" with data and code "1"
                // get only a log line; any other failure shows a snackbar when showError is set.
                if (result != null && value.errorState?.errorCode.equals("1211", ignoreCase = false)) {
                    AppLogger.debug("api", "data source is CACHE msg -> " + value.errorState?.errorMessage)
                } else {
                    val errorCode = value.errorState?.errorCode
                    if (errorCode != null && errorCode == "1") {
                        AppLogger.debug("api", "data source is SafeMode On msg -> " + value.errorState?.errorMessage)
                    } else {
                        if (showError)
                            setSnackStateWithDefaults(
                                message = value.errorState?.errorMessage.toString()
                            )
                    }
                }
                val isResponseFromApi = !value.errorState?.errorCode.equals("1211", ignoreCase = false)
                val message = ResponseState(
                    responseCode = value.errorState?.errorCode.toString(),
                    responseDesc = value.errorState?.errorMessage.toString()
                )
                AppLogger.info(
                    "DAILY_REWARD_CHECKIN_STATE",
                    "Dashboard state: $result, isResponseFromApi $isResponseFromApi, responseState $message"
                )
                // Data delivered with a failure, for example a "1211" response that still has a
                // body, is applied exactly as on success; with no data, the failure's rebuilt code
                // and message go to handleResponseState.
                if (result == null) {
                    viewModel.handleResponseState(message)
                    return
                }
                viewModel.setPendingRefresh(false)
                DailyRewardCache.cacheCheckInState(viewModel.context, result)
                viewModel.usageAlertVisible.value = result
                viewModel.applyCachedDashboard()
            }
        }
    }
}
