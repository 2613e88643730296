/*
 * Routes each ApiResources state from a customer-names request into loader toggling, logging, an
 * optional error snackbar and view model updates. A flow delivers states through emit, which hands
 * them to collect. Loading may show the loader, and Success or Failure hide it under the same
 * showLoader flag, so showing and hiding stay paired. Any non-null data, even from a Failure, is
 * written to customerNamesState before onCustomerNamesMapped is called, so that call runs with the
 * new value already in place.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.analytics.AnalyticsLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardCustomerNamesResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * showLoader gates both showLoading and hideLoading, while showError gates only the snackbar in
 * the Failure branch.
 */
class CustomerNamesResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel
) : FlowCollector<ApiResources<DailyRewardCustomerNamesResponse>> {
    /**
     * The flow calls this for every emitted state, and all of the handling lives in collect.
     */
    override suspend fun emit(value: ApiResources<DailyRewardCustomerNamesResponse>) {
        collect(value)
    }

    suspend fun collect(apiResources: ApiResources<DailyRewardCustomerNamesResponse>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AnalyticsLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = apiResources.data
                AnalyticsLogger.log("DAILY_REWARD_CHECKIN_STATE", "customerNames: $response, isResponseFromApi true, responseState ${apiResources.responseState}")
                response?.let {
                    viewModel.customerNamesState.value = it
                    viewModel.onCustomerNamesMapped()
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
                // isResponseFromApi is false only for code 1211, and a null errorCode or
                // errorMessage becomes the text null inside ResponseState.
                AnalyticsLogger.log("DAILY_REWARD_CHECKIN_STATE", "customerNames: $response, isResponseFromApi ${!apiResources.errorState?.errorCode.equals("1211")}, responseState ${ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())}")
                response?.let {
                    viewModel.customerNamesState.value = it
                    viewModel.onCustomerNamesMapped()
                }
            }
        }
    }
}
