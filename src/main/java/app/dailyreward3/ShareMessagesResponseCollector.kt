/*
 * Consumes the ApiResources states of a share-messages request and reflects them in the loader,
 * the logs, an optional snackbar and shareMessagesState. The flow feeds states into emit, which
 * forwards them to collect. There, Loading may show the loader, and Success or Failure hide it
 * under the same showLoader flag. Non-null data from either outcome replaces shareMessagesState,
 * so cached messages delivered with a Failure are shown like fresh ones. Codes 1 and 1211 with
 * data are only logged, and any other failure reaches the snackbar when showError is true.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.analytics.AnalyticsLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class ShareMessagesResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<DailyRewardShareMessagesResponse>> {
    /**
     * Each state emitted by the flow arrives here and is passed on unchanged to collect.
     */
    override suspend fun emit(value: ApiResources<DailyRewardShareMessagesResponse>) {
        collect(value)
    }

    suspend fun collect(apiResources: ApiResources<DailyRewardShareMessagesResponse>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AnalyticsLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = apiResources.data
                AnalyticsLogger.log("DAILY_REWARD_SHARE_MESSAGES", "shareMessages: $response, isResponseFromApi true, responseState ${apiResources.responseState}")
                response?.let {
                    viewModel.shareMessagesState.value = it
                }
            }

            is ApiResources.Failure -> {
                // hideLoading runs before the error checks, so the loader is already gone when a
                // snackbar appears.
                if (showLoader) hideLoading()
                // Cached data (code 1211) is only logged, no error is shown
                if (apiResources.data != null && apiResources.errorState?.errorCode.equals("1211")) {
                    AnalyticsLogger.debug("api", "data source is CACHE msg -> ${apiResources.errorState?.errorMessage}")
                } else if (apiResources.errorState?.errorCode?.equals("1") == true) {
                    // The safe-call test above only passes when errorState exists, so errorState
                    // is non-null here and its message is read directly.
                    AnalyticsLogger.debug("api", "data source is SafeMode On msg -> ${apiResources.errorState.errorMessage}")
                } else if (showError) {
                    setSnackStateWithDefaults(errorMessage = apiResources.errorState?.errorMessage.toString())
                }
                val response = apiResources.data
                // A null code or message is printed as the text null, and the flag is false only
                // for code 1211.
                AnalyticsLogger.log("DAILY_REWARD_SHARE_MESSAGES", "shareMessages: $response, isResponseFromApi ${!apiResources.errorState?.errorCode.equals("1211")}, responseState ${ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())}")
                response?.let {
                    // For example, a Failure with code 1211 and cached data still lands here and
                    // updates shareMessagesState.
                    viewModel.shareMessagesState.value = it
                }
            }
        }
    }
}
