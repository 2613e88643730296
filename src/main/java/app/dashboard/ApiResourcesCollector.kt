/*
 * Serves as the final collector for a flow of ApiResources: each emitted state enters through emit
 * into collectResources, which drives the shared loading indicator and writes log lines. Both
 * flags are fixed per instance. With showLoader set, Loading calls showLoading and only a later
 * Success or Failure calls hideLoading, so if a flow emits Loading and nothing after it, this
 * class never hides the loader. showError only gates the snackbar for failures that match neither
 * of the two special error codes.
 */
package app.dashboard

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedUpdateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ApiResources emissions, toggles the loader and logs each result.
 */
class ApiResourcesCollector(
    private val showLoader: Boolean,
    private val showError: Boolean
) : FlowCollector<ApiResources<*>> {

    /**
     * Flow collection calls emit once per value on the collecting coroutine, so states are handled
     * one at a time in emission order.
     */
    override suspend fun emit(value: ApiResources<*>) {
        collectResources(value)
    }

    /**
     * Behaviour:
     * - If Loading: show loader (if requested)
     * - If Success: hide loader (if requested) and log success
     * - If Failure: hide loader (if requested) and optionally show error
     */
    private suspend fun collectResources(
        apiResources: ApiResources<*>
    ) {
        AppLogger.logDebug("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AppLogger.logDebug("api", "lunchApiRequest -> Loading....")
                if (showLoader) {
                    showLoading()
                }
            }

            is ApiResources.Success<*> -> {
                if (showLoader) {
                    hideLoading()
                }
                // The cast assumes data is null or a FeedUpdateResponse; any other payload type
                // throws ClassCastException here, even though the collector accepts ApiResources
                // of any type.
                AppLogger.log(
                    "SIMOSA_FEED",
                    "login: ${apiResources.data as FeedUpdateResponse?}, isResponseFromApi true, responseState ${apiResources.responseState} "
                )
            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    hideLoading()
                }
                // The nullable String equals extension returns false for a null errorCode, so a
                // missing error state falls through to the later branches; a "1211" code with null
                // data also falls through.
                if (apiResources.data != null &&
                    apiResources.errorState?.errorCode.equals("1211")
                ) {
                    AppLogger.logDebug(
                        "api",
                        "data source is CACHE msg -> " + apiResources.errorState?.errorMessage
                    )
                } else if ("1".equals(apiResources.errorState?.errorCode)) {
                    AppLogger.logDebug(
                        "api",
                        "data source is SafeMode On msg -> " + apiResources.errorState?.errorMessage
                    )
                } else if (showError) {
                    // Calling toString on a null errorMessage gives the text "null", which is then
                    // what the snackbar shows.
                    setSnackStateWithDefaults(
                        message = apiResources.errorState?.errorMessage.toString()
                    )
                }
                // isResponseFromApi is printed as false only for code "1211", whatever data holds;
                // a null errorState yields ResponseState built from the strings "null" and "null".
                AppLogger.log(
                    "SIMOSA_FEED",
                    "login: ${apiResources.data as FeedUpdateResponse?}, isResponseFromApi ${!apiResources.errorState?.errorCode.equals(
                        "1211"
                    )}, responseState ${
                        apiResources.errorState.let {
                            ResponseState(
                                it?.errorCode.toString(),
                                it?.errorMessage.toString()
                            )
                        }
                    } "
                )
            }
        }

    }
}
