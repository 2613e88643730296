/*
 * Handles each ApiResources state of a leaderboard request. Loading can show the loader, while
 * Success and Failure hide it under the same showLoader flag. Whenever a state carries non-null
 * data, including a Failure served from cache, the leaderboard is first stored through
 * DailyRewardCache with the view model's application context, then put in leaderboardState, and
 * then passed to handleLeaderboard with true. Both branches run these same three steps, so a
 * Failure with data updates the view model just as a Success does. An error reaches the snackbar
 * only when showError is set and the code is neither 1 nor 1211 with data present.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.analytics.AnalyticsLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<DailyRewardLeaderboardResponse>> {
    /**
     * Called by the flow for each emitted state, and it delegates straight to collect.
     */
    override suspend fun emit(value: ApiResources<DailyRewardLeaderboardResponse>) {
        collect(value)
    }

    suspend fun collect(apiResources: ApiResources<DailyRewardLeaderboardResponse>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AnalyticsLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = apiResources.data
                AnalyticsLogger.log("DAILY_REWARD_CHECKIN_STATE", "leaderboard: $response, isResponseFromApi true, responseState ${apiResources.responseState}")
                response?.let {
                    // The value is cached before leaderboardState and handleLeaderboard receive
                    // it, and the same object goes to all three.
                    DailyRewardCache.cacheLeaderboard(viewModel.getApplicationContext(), it)
                    viewModel.leaderboardState.value = it
                    viewModel.handleLeaderboard(it, true)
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
                AnalyticsLogger.log("DAILY_REWARD_CHECKIN_STATE", "leaderboard: $response, isResponseFromApi ${!apiResources.errorState?.errorCode.equals("1211")}, responseState ${ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())}")
                response?.let {
                    DailyRewardCache.cacheLeaderboard(viewModel.getApplicationContext(), it)
                    viewModel.leaderboardState.value = it
                    viewModel.handleLeaderboard(it, true)
                }
            }
        }
    }
}
