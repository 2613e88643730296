/*
 * Collects ApiResources emissions from the daily-reward auth token request and routes their
 * outcome to DailyRewardViewModel. Loading shows the global loader when showLoader is set, and
 * Success or Failure hides it again. Each result then either re-requests a token on a "401" code,
 * caches the token and passes it to the view model, or logs the outcome and optionally shows a
 * snackbar. A Failure can still carry data, and that data is used as a token unless it came from
 * the cache.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/** Handles auth token API results: toggles the global loader and reports errors in a snackbar. */
class DailyRewardTokenCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<*>> {
    /**
     * Delegating lets the instance be passed straight to Flow.collect, while handleResources can
     * also be called directly.
     */
    override suspend fun emit(value: ApiResources<*>) = handleResources(value)

    suspend fun handleResources(resourcesApiResponse: ApiResources<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> collect")
        when (resourcesApiResponse) {
            is ApiResources.Loading -> {
                AppLogger.logDebug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }
            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = resourcesApiResponse.data as DailyRewardAuthTokenResponse?
                val responseState = resourcesApiResponse.responseState
                AppLogger.log("DAILY_REWARD_AUTH_TOKEN", "refresh: $response, isResponseFromApi true, responseState $responseState")
                // The "401" check runs before the body is looked at, so any token in that response
                // is ignored and a fresh request with a default DailyRewardAuthTokenRequest is
                // issued instead.
                if (responseState?.responseCode == "401") {
                    viewModel.requestAuthToken(DailyRewardAuthTokenRequest())
                } else if (response != null) {
                    // The token is cached first, then the view model is notified.
                    viewModel.cacheAuthToken(response)
                    viewModel.onAuthTokenReceived(response)
                } else if (showError) {
                    setSnackStateWithDefaults(message = responseState?.responseDesc.toString())
                }
            }
            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // "1211" marks data served from the cache
                if (resourcesApiResponse.data != null && resourcesApiResponse.errorState?.errorCode.equals("1211")) {
                    AppLogger.logDebug("api", "data source is CACHE msg -> " + resourcesApiResponse.errorState?.errorMessage)
                } else if (resourcesApiResponse.errorState?.errorCode == "1") {
                    AppLogger.logDebug("api", "data source is SafeMode On msg -> " + resourcesApiResponse.errorState?.errorMessage)
                } else if (showError) {
                    setSnackStateWithDefaults(message = resourcesApiResponse.errorState?.errorMessage.toString())
                }
                // On a null receiver, Kotlin's String?.equals returns false, so a missing error
                // code counts as a response from the API.
                val isResponseFromApi = !resourcesApiResponse.errorState?.errorCode.equals("1211")
                // toString turns a null code or message into the text "null", which then fails the
                // "401" comparison below.
                val responseState = ResponseState(
                    resourcesApiResponse.errorState?.errorCode.toString(),
                    resourcesApiResponse.errorState?.errorMessage.toString()
                )
                val response = resourcesApiResponse.data as DailyRewardAuthTokenResponse?
                AppLogger.log("DAILY_REWARD_AUTH_TOKEN", "refresh: $response, isResponseFromApi $isResponseFromApi, responseState $responseState")
                if (responseState.responseCode == "401") {
                    viewModel.requestAuthToken(DailyRewardAuthTokenRequest())
                } else if (!isResponseFromApi || response == null) {
                    AppLogger.log("DAILY_REWARD_AUTH_TOKEN", "no token to cache, responseState $responseState")
                } else {
                    // Any other failure that still carries data, for example code "1" with a body,
                    // is cached and delivered like a successful token.
                    viewModel.cacheAuthToken(response)
                    viewModel.onAuthTokenReceived(response)
                }
            }
        }
    }
}
