/*
 * Collects the flow of the SOS data fetch and publishes any SosDataResponse it carries into the
 * view model's selected-number state. The loader is shown on Loading and hidden on either end
 * state when showLoader is set. Success and failure both replace the state whenever data is
 * non-null, so cached data carried by a failure still reaches the screen. Failures otherwise only
 * log or, with showError, raise a snackbar.
 */
package app.sos

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class SosDataResultCollector(
    private val showLoader: Boolean, private val showError: Boolean, private val viewModel: SosViewModel
) : FlowCollector<ApiResources<*>> {
    override suspend fun emit(value: ApiResources<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.logDebug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success<*> -> {
                if (showLoader) hideLoading()
                // The cast requires data to be a SosDataResponse or null, or it throws
                // ClassCastException.
                val result = value.data as SosDataResponse?
                val message = value.responseState
                val isResponseFromApi = true
                AppLogger.logInfo("api", "viewmodel  isResponseFromApi-> $isResponseFromApi result ->$result message-> $message")
                if (result != null) {
                    viewModel._selectedNumber.value = result
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Error code 1211 marks data served from the cache
                val isCacheData = value.data != null && value.errorState?.errorCode == "1211"
                if (isCacheData) {
                    AppLogger.logDebug("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                } else {
                    // Code 1 and cache data with code 1211 are logged only; every other failure,
                    // including 1211 without data, goes to the snackbar.
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.logDebug("api", "data source is SafeMode On msg -> ${value.errorState.errorMessage}")
                    } else {
                        if (showError)
                            // With a null errorState the message text is the string "null".
                            setSnackStateWithDefaults(
                                msg = value.errorState?.errorMessage.toString()
                            )
                    }
                }
                val isResponseFromApi = value.errorState?.errorCode != "1211"
                val message = ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage.toString())
                val result = value.data as SosDataResponse?
                AppLogger.logInfo("api", "viewmodel  isResponseFromApi-> $isResponseFromApi result ->$result message-> $message")

                // A null result leaves the previous selected data unchanged.
                if (result != null) {
                    viewModel._selectedNumber.value = result
                }
            }
        }
    }
}
