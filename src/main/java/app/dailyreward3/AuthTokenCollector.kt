/*
 * Handles each state of the daily-reward auth-token request as a flow collector. emit passes every
 * ApiResources value to handleResult, which shows or hides the global loader, reports failures
 * through a snackbar or the log, and hands any returned token to DailyRewardViewModel. Success and
 * Failure both forward data when it is present, so a failure that still carries a token updates
 * the view model just as a success does.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger.logd
import app.util.AppLogger.loge
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * showLoader gates both showLoading and hideLoading, so a Loading followed by Success or Failure
 * leaves the loader balanced. showError only gates the failure snackbar.
 */
class AuthTokenCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<*>> {

    override suspend fun emit(value: ApiResources<*>) {
        handleResult(value)
    }

    suspend fun handleResult(resources: ApiResources<*>) {
        logd("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                logd("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                // The cast throws if data holds a non-null value of another type. Null data skips
                // the view model calls below.
                val response = resources.data as DailyRewardAuthTokenResponse?
                loge("DAILY_REWARD_AUTH_TOKEN", "authToken: $response, isResponseFromApi true, responseState ${resources.responseState}")
                response?.let { result ->
                    viewModel.cacheAuthToken(result)
                    viewModel.onAuthTokenReceived(result)
                }

            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Error code "1211" marks data served from cache, "1" marks safe mode
                when {
                    // The snackbar branch runs when data is null or the code is not 1211. For
                    // example, code 1211 with null data still reaches it, while code 1211 with
                    // data only logs.
                    resources.data == null ||
                            resources.errorState?.errorCode != "1211" -> {

                        if (resources.errorState?.errorCode == "1") {
                            logd(
                                "api",
                                "data source is SafeMode On msg -> ${resources.errorState.errorMessage}"
                            )
                        } else if (showError) {
                            // When errorState or its message is null, toString() yields the text
                            // "null", which becomes the snackbar message.
                            setSnackStateWithDefaults(message = resources.errorState?.errorMessage.toString())
                        }
                    }

                    else -> {
                        logd(
                            "api",
                            "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                        )
                    }
                }
                // isResponseFromApi and state are used only in the log line below.
                val isResponseFromApi =
                    resources.errorState?.errorCode != "1211"
                val state =
                    ResponseState(
                        resources.errorState?.errorCode.toString(),
                        resources.errorState?.errorMessage.toString()
                    )
                val response = resources.data as DailyRewardAuthTokenResponse?
                loge("DAILY_REWARD_AUTH_TOKEN", "authToken: $response, isResponseFromApi $isResponseFromApi, responseState $state")
                response?.let { result ->
                    viewModel.cacheAuthToken(result)
                    viewModel.onAuthTokenReceived(result)
                }
            }
        }
    }
}
