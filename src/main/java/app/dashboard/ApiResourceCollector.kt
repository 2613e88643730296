/*
 * Turns each ApiResources state from a flow into loader, log, snackbar and view-model effects, and
 * emit only delegates to collectResources so the class can be passed straight to Flow.collect.
 * Loading shows the loader when showLoader is set. Success and Failure both hide it and cast the
 * payload to DailyRewardAuthTokenResponse. When that payload is non-null, they pass it to
 * relayAuthTokenResult and then relayAuthTokenResponse, in that order. Failure first picks one of
 * three branches: a cache log, a log for code "1", or a snackbar gated by showError.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class ApiResourceCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DashboardViewModel
) : FlowCollector<ApiResources<*>> {
    override suspend fun emit(value: ApiResources<*>) {
        collectResources(value)
    }

    suspend fun collectResources(resources: ApiResources<*>) {
        AppLogger.f("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.f("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success<*> -> {
                if (showLoader) hideLoading()
                // The payload must be a DailyRewardAuthTokenResponse or null, or this cast throws;
                // responseState here is only logged.
                val authToken = resources.data as DailyRewardAuthTokenResponse?
                val isResponseFromApi = true
                val responseState = resources.responseState
                AppLogger.a(
                    "DAILY_REWARD_AUTH_TOKEN",
                    "Dashboard authToken: $authToken, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                if (authToken != null) {
                    viewModel.relayAuthTokenResult(authToken)
                    viewModel.relayAuthTokenResponse(authToken)
                }
            }

            is ApiResources.Failure<*> -> {
                if (showLoader) hideLoading()
                // error code 1211 marks data served from the cache
                if (resources.data != null && resources.errorState?.errorCode.equals(
                        "1211",
                        false
                    )
                ) {
                    // Cached data is only logged, with no snackbar even when showError is true,
                    // and the payload is still relayed below.
                    AppLogger.f(
                        "api",
                        "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (resources.errorState?.errorCode.equals("1")) {
                    AppLogger.f(
                        "api",
                        "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (showError) {
                    // Reached only for codes other than the cache and "1" cases; a null message
                    // becomes the text "null" through toString.
                    setSnackState(error = resources.errorState?.errorMessage.toString())
                }
                // isResponseFromApi is false only for code "1211" compared case-sensitively; it
                // and responseState feed nothing but the log.
                val authToken = resources.data as DailyRewardAuthTokenResponse?
                val isResponseFromApi =
                    !(resources.errorState?.errorCode.equals(
                        "1211",
                        false
                    ))
                val responseState = ResponseState(
                    responseCode = resources.errorState?.errorCode.toString(),
                    responseDesc = resources.errorState?.errorMessage.toString()
                )
                AppLogger.a(
                    "DAILY_REWARD_AUTH_TOKEN",
                    "Dashboard authToken: $authToken, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                // A failure that still carries data relays the token exactly like a success, so a
                // cached token reaches the view model too.
                if (authToken != null) {
                    viewModel.relayAuthTokenResult(authToken)
                    viewModel.relayAuthTokenResponse(authToken)
                }
            }
        }
    }
}
