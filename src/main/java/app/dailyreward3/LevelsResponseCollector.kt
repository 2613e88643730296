/*
 * Turns each ApiResources state of a levels request into loader, logging and snackbar actions, and
 * stores any levels data in levelsResponseState. Loading may show the loader, and Success and
 * Failure hide it when showLoader is true, so one flag governs both ends. Non-null data from
 * either branch replaces levelsResponseState, and no further view model call follows. A Failure
 * shows a snackbar only if showError is set and the code is not 1 and not 1211 with data. For
 * example, code 42 with showError true shows the snackbar.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.analytics.AnalyticsLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class LevelsResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<DailyRewardLevelsResponse>> {
    /**
     * This is the flow's entry point: each emitted state goes straight to collect.
     */
    override suspend fun emit(value: ApiResources<DailyRewardLevelsResponse>) {
        collect(value)
    }

    suspend fun collect(apiResources: ApiResources<DailyRewardLevelsResponse>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AnalyticsLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = apiResources.data
                AnalyticsLogger.log("DAILY_REWARD_LEVELS", "levels: $response, isResponseFromApi true, responseState ${apiResources.responseState}")
                response?.let {
                    viewModel.levelsResponseState.value = it
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Cached data (code 1211) is only logged, no error is shown
                if (apiResources.data != null && apiResources.errorState?.errorCode.equals("1211")) {
                    AnalyticsLogger.debug("api", "data source is CACHE msg -> ${apiResources.errorState?.errorMessage}")
                } else if (apiResources.errorState?.errorCode?.equals("1") == true) {
                    AnalyticsLogger.debug("api", "data source is SafeMode On msg -> ${apiResources.errorState.errorMessage}")
                } else if (showError) {
                    setSnackStateWithDefaults(errorMessage = apiResources.errorState?.errorMessage.toString())
                }
                val response = apiResources.data
                // The logged flag is true unless the code is 1211, and a missing code or message
                // is printed as null.
                AnalyticsLogger.log("DAILY_REWARD_LEVELS", "levels: $response, isResponseFromApi ${!apiResources.errorState?.errorCode.equals("1211")}, responseState ${ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())}")
                response?.let {
                    viewModel.levelsResponseState.value = it
                }
            }
        }
    }
}
