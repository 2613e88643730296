/*
 * Turns each API resource state for the carousel response into UI effects. Loading shows the
 * loader when enabled, and success or failure hides it. Any non-empty widget list is then passed
 * to the view model. The flow calls emit, which forwards to handleResource, and handleResource can
 * also be called directly. Failures may still carry data, so after choosing whether to show a
 * snackbar they go through the same non-empty check as successes.
 */
package faith

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects API resource states and updates UI. Handles loading, success, and failure.
 */
class ApiResourceCollector(
    private val showLoader: Boolean,
    private val showErrorSnackbar: Boolean,
    private val viewModel: FaithViewModel
) : FlowCollector<ApiResources<CarousalRevampResponse>> {

    override suspend fun emit(value: ApiResources<CarousalRevampResponse>) {
        handleResource(value)
    }

    suspend fun handleResource(resources: ApiResources<CarousalRevampResponse>) {
        AppLogger.logInfo("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading<*> -> {
                AppLogger.logInfo("api", "lunchApiRequest -> Loading....")
                // The loader is only shown and hidden when showLoader is set, so the two calls
                // stay paired.
                if (showLoader) showLoading()
            }
            is ApiResources.Success<*> -> {
                if (showLoader) hideLoading()
                // On success this is always true and is only used in the log line below.
                val isResponseFromApi = true
                val responseState = resources.responseState
                val response = resources.data
                AppLogger.logDebug(
                    "RE_VAMP",
                    "login: $response, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                AppLogger.logDebug("RE_VAMP", "listSize: ${response?.widgetMainResponseList?.size}")

                // A null response, or a null or empty widget list, leaves the view model
                // untouched.
                if (response != null && !response.widgetMainResponseList.isNullOrEmpty()) {
                    viewModel.processCarouselResponse(response)
                }
            }
            is ApiResources.Failure<*> -> {
                if (showLoader) hideLoading()
                // Error codes are compared as strings. Code 1211 only suppresses the snackbar when
                // data is also present; without data it falls through to the later checks.
                if (resources.data != null && resources.errorState?.errorCode == "1211") {
                    AppLogger.logInfo("api", "data source is CACHE msg -> ${resources.errorState?.errorMessage}")
                } else if (resources.errorState?.errorCode == "1") {
                    AppLogger.logInfo("api", "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}")
                } else if (showErrorSnackbar) {
                    setSnackStateWithDefaults(
                        message = resources.errorState?.errorMessage.toString()
                    )
                }
                // This is false only for code 1211, whether or not data came with it.
                val isResponseFromApi = resources.errorState?.errorCode != "1211"
                val responseState = ResponseState(
                    responseCode = resources.errorState?.errorCode.toString(),
                    responseDesc = resources.errorState?.errorMessage.toString()
                )
                val response = resources.data
                AppLogger.logDebug(
                    "RE_VAMP",
                    "login: $response, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                AppLogger.logDebug("RE_VAMP", "listSize: ${response?.widgetMainResponseList?.size}")

                // A failure that still carries a non-empty widget list updates the carousel just
                // like a success.
                if (response != null && !response.widgetMainResponseList.isNullOrEmpty()) {
                    viewModel.processCarouselResponse(response)
                }
            }
        }
    }
}
