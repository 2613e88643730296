/*
 * Consumes a flow of daily reward auth token results and turns each emitted state into loader,
 * snackbar and view model actions. Loading shows the global loader when showLoader is set, and
 * Success and Failure both hide it. On either terminal branch, a "401" response code makes the
 * collector ask the view model for a new token instead of using the data. Otherwise the token
 * response is stored and then relayed, in that order. The Failure branch skips this for data
 * marked with the code the collector treats as a cache hit.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Both flags are fixed at construction, so one instance applies the same loader and snackbar
 * behaviour to every emission it receives.
 */
class ApiResultCollector(
    private val showLoader: Boolean,
    private val showErrorSnack: Boolean,
    private val viewModel: DashboardViewModel
) : FlowCollector<ApiResources<DailyRewardAuthTokenResponse>> {

    override suspend fun emit(value: ApiResources<DailyRewardAuthTokenResponse>) {
        AppLogger.info(TAG, "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.info(TAG, "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) {
                    hideLoading()
                }
                val success = value.data
                AppLogger.debug(
                    "DAILY_REWARD_AUTH_TOKEN",
                    "Dashboard refresh: $success, isResponseFromApi ${true}, responseState ${value.responseState}"
                )
                // A "401" code takes precedence even when data is present. A null responseState
                // falls through to the data check, and null data leads to no view model call.
                if (value.responseState?.responseCode == "401") {
                    viewModel.requestAuthToken(DailyRewardAuthTokenRequest())
                } else if (success != null) {
                    viewModel.storeAuthTokenResponse(success)
                    viewModel.relayAuthTokenResult(success)
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    hideLoading()
                }
                // Code "1211" with data and code "1" are only logged. Any other failure shows the
                // error message as a snackbar, and only when showErrorSnack is set.
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.info(
                        TAG,
                        "data source is CACHE msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (value.errorState?.errorCode == "1") {
                    AppLogger.info(
                        TAG,
                        "data source is SafeMode On msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (showErrorSnack) {
                    setSnackStateWithDefaults(
                        message = value.errorState?.errorMessage.toString()
                    )
                }
                val result = value.data
                val isCacheHit = value.errorState?.errorCode == "1211"
                val isResponseFromApi = !isCacheHit
                // The error state is rebuilt as a ResponseState so the Failure branch can apply
                // the same 401 rule as Success. For example, errorCode "401" requests a new token
                // even when the failure also carries data.
                val responseState = ResponseState(
                    responseCode = value.errorState?.errorCode.toString(),
                    responseMessage = value.errorState?.errorMessage.toString()
                )
                AppLogger.debug(
                    "DAILY_REWARD_AUTH_TOKEN",
                    "Dashboard refresh: $result, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                if (responseState.responseCode == "401") {
                    viewModel.requestAuthToken(DailyRewardAuthTokenRequest())
                } else if (!isCacheHit && result != null) {
                    viewModel.storeAuthTokenResponse(result)
                    viewModel.relayAuthTokenResult(result)
                }
            }
        }
    }

    companion object {
        private const val TAG = "api"
    }
}
