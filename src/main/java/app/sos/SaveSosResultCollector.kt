/*
 * Collects the result flow of the SOS save request and applies it to SosViewModel. Loading and
 * both end states show or hide the global loader when showLoader is set. Success and failure both
 * reset the delete confirmation state. When data is present, they rebuild the selected SOS data,
 * keeping government numbers and info from the current value and taking personal numbers from the
 * response. Only fresh API data is written to the cache. The emergency_contact_deleted dialog is
 * shown on success, or on a failure with no error state.
 */
package app.sos

import android.content.Context
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class SaveSosResultCollector(
    private val showLoader: Boolean, private val showError: Boolean, private val viewModel: SosViewModel, private val number: String, private val context: Context,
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
                // data must be a SaveSosResponse or null; any other type makes this cast throw
                // ClassCastException.
                val result = value.data as SaveSosResponse?
                val message = value.responseState
                val isResponseFromApi = true
                AppLogger.logInfo("api", "viewmodel  isResponseFromApi-> $isResponseFromApi result ->$result message$message")
                viewModel.showMessageDialog(
                    AppUtils.formatMsisdnSpaced(number),
                    context.getString(R.string.emergency_contact_deleted)
                )
                viewModel.setUiState(
                    viewModel._uiState.value.copy(
                        showDeletedConformation = false, personalNumber = null
                    )
                )
                if (result != null) {
                    val currentData = viewModel._selectedNumber.value
                    val numbers = SosNumbers(currentData?.sosNumbers?.governmentNumbers, result.personalNumbers, currentData?.sosNumbers?.sosInfo)
                    viewModel._selectedNumber.value = SosDataResponse(numbers)
                    viewModel.updateSosCache(context, result)
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Error code 1211 marks data served from the cache
                val isCacheData = value.data != null && value.errorState?.errorCode == "1211"
                // Example: code 1211 with data is only logged, while code 1211 with null data is
                // not cache data and falls through to the snackbar branch when showError is set.
                if (isCacheData) {
                    AppLogger.logDebug("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                } else {
                    // Code 1 is logged instead of shown to the user.
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.logDebug("api", "data source is SafeMode On msg -> ${value.errorState.errorMessage}")
                    } else {
                        if (showError)
                            setSnackStateWithDefaults(
                                msg = value.errorState?.errorMessage.toString()
                            )
                    }
                }
                // A null errorState counts as a response from the API here, since null is not
                // 1211.
                val isResponseFromApi = value.errorState?.errorCode != "1211"
                val message = ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage.toString())
                val result = value.data as SaveSosResponse?
                AppLogger.logInfo(
                    "api",
                    "viewmodel  isResponseFromApi-> $isResponseFromApi result ->$result message$message"
                )
                if (isResponseFromApi && value.errorState == null) {
                    viewModel.showMessageDialog(
                        AppUtils.formatMsisdnSpaced(number),
                        context.getString(R.string.emergency_contact_deleted)
                    )
                }
                viewModel.setUiState(
                    viewModel._uiState.value.copy(showDeletedConformation = false, personalNumber = null)
                )
                if (result != null) {
                    val currentData = viewModel._selectedNumber.value
                    val numbers = SosNumbers(currentData?.sosNumbers?.governmentNumbers, result.personalNumbers, currentData?.sosNumbers?.sosInfo)
                    viewModel._selectedNumber.value = SosDataResponse(numbers)
                    // Cached results still refresh the screen but are not written back to the
                    // cache.
                    if (isResponseFromApi) viewModel.updateSosCache(context, result)
                }
            }
        }
    }
}
