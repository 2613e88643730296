/*
 * Handles each state of a request that saves an SOS contact, driving the loader, UI flags,
 * dialogs, error snackbar and the selected number list held by SosViewModel. Loading shows the
 * loader. Success and Failure hide it, then compare model.action ("add" or "edit") with the
 * response code to open the success dialog or close the add screen and show an update message.
 * Both branches then rebuild _selectedNumber from any returned SaveSosResponse and write it to the
 * cache. Failure skips the UI and cache steps when the code is CACHE_ERROR_CODE.
 */
package app.sos

import android.content.Context
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "api"
/**
 * For a Failure carrying this code, no success UI is shown and nothing is written to the cache. If
 * data is also present, the failure is only logged.
 */
private const val CACHE_ERROR_CODE = "1211"
/**
 * A Failure with this code is logged instead of shown as a snackbar, unless the CACHE_ERROR_CODE
 * case matched first.
 */
private const val SAFE_MODE_ERROR_CODE = "1"

class SaveCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val model: SosSaveUserModel,
    private val viewModel: SosViewModel,
    private val context: Context
) : FlowCollector<ApiResources<*>> {

    /**
     * Runs once per emitted state and returns nothing. All effects go through the loader helpers,
     * the snackbar and viewModel.
     */
    override suspend fun emit(value: ApiResources<*>) {
        AppLogger.info(TAG, "lunchApiRequest -> collect")

        when (value) {
            is ApiResources.Loading -> {
                AppLogger.info(TAG, "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                // A null payload passes the cast. A non-null payload of another type throws
                // ClassCastException.
                val result: SaveSosResponse? = value.data as SaveSosResponse?
                val message = value.responseState

                AppLogger.debug(
                    TAG,
                    "viewmodel  isResponseFromApi-> true result ->" + result + "  message -> " + message
                )
                // A null responseState gives an empty code here. An action other than "add" or
                // "edit", or a code that fails the success check, changes no UI.
                if (model.action == "add" && AppUtils.isSuccessCode(message?.responseCode ?: "", message?.responseCode ?: ""
                    )) {
                    viewModel.setUiState(
                        viewModel.uiStateFlow.value.copy(showNumberAddedSuccessDialog = true, successMessage = message?.responseDesc)
                    )
                } else if (model.action == "edit" && AppUtils.isSuccessCode(message?.responseCode ?: "", message?.responseCode ?: "")) {
                    viewModel.setUiState(
                        viewModel.uiStateFlow.value.copy(showAddNewNumberScreen = false)
                    )
                    viewModel.showMessageDialog(
                        AppUtils.formatMsisdnSpaced(model.emergencyContactMsisdn),
                        context.getString(R.string.emergency_contact_updated)
                    )
                }
                // Keeps the previously selected government numbers and sosInfo and swaps in only
                // the returned personal list. If nothing was selected before, those two fields are
                // null.
                if (result != null) {
                    val newNumbers = result.personalNumbers
                    val currentSelected = viewModel._selectedNumber.value
                    val createdSosNumbers = SosNumbers(
                        currentSelected?.sosNumbers?.governmentNumbers,
                        newNumbers,
                        currentSelected?.sosNumbers?.sosInfo
                    )
                    val updated = SosDataResponse(sosNumbers = createdSosNumbers)
                    viewModel._selectedNumber.value = updated
                    // Runs after the in-memory value is set, so the screen updates even if the
                    // cache write fails afterwards.
                    viewModel.updateSosCache(context, result)
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()

                // The data check matters here. With CACHE_ERROR_CODE but null data, control falls
                // through and, when showError is true, shows the snackbar.
                if (value.data != null && value.errorState?.errorCode == CACHE_ERROR_CODE) {
                    AppLogger.info(
                        TAG,
                        "data source is CACHE msg -> " + value.errorState?.errorMessage
                    )
                } else if (value.errorState?.errorCode == SAFE_MODE_ERROR_CODE) {
                    AppLogger.info(
                        TAG,
                        "data source is SafeMode On msg -> " + value.errorState?.errorMessage
                    )
                } else if (showError) {
                    // A null errorState or message shows the literal text "null".
                    setSnackStateWithDefaults(message = value.errorState?.errorMessage.toString())
                }

                val result: SaveSosResponse? = value.data as SaveSosResponse?
                val isResponseFromApi = value.errorState?.errorCode != CACHE_ERROR_CODE
                // Wraps the error in a ResponseState so the same success-code checks as in the
                // Success branch apply. A null code or message becomes the string "null".
                val message = ResponseState(
                    value.errorState?.errorCode.toString(),
                    value.errorState?.errorMessage.toString()
                )

                AppLogger.debug(
                    TAG,
                    "viewmodel  isResponseFromApi-> " + isResponseFromApi + " result ->" + result + "  message -> " + message
                )
                if (isResponseFromApi && model.action == "add" && AppUtils.isSuccessCode(message.responseCode ?: "", message.responseCode ?: ""
                    )
                ) {
                    viewModel.setUiState(
                        viewModel.uiStateFlow.value.copy(showNumberAddedSuccessDialog = true, successMessage = message.responseDesc)
                    )
                } else if (isResponseFromApi && model.action == "edit" && AppUtils.isSuccessCode(
                        message.responseCode ?: "",
                        message.responseCode ?: ""
                    )
                ) {
                    viewModel.setUiState(
                        viewModel.uiStateFlow.value.copy(showAddNewNumberScreen = false)
                    )
                    viewModel.showMessageDialog(
                        AppUtils.formatMsisdnSpaced(model.emergencyContactMsisdn),
                        context.getString(R.string.emergency_contact_updated)
                    )
                }

                if (result != null) {
                    val newNumbers = result.personalNumbers
                    val currentSelected = viewModel._selectedNumber.value
                    val createdSosNumbers = SosNumbers(
                        currentSelected?.sosNumbers?.governmentNumbers,
                        newNumbers,
                        currentSelected?.sosNumbers?.sosInfo
                    )
                    val updated = SosDataResponse(sosNumbers = createdSosNumbers)

                    viewModel._selectedNumber.value = updated
                    // A payload tied to CACHE_ERROR_CODE is shown, but it is not written back to
                    // the cache.
                    if (isResponseFromApi) viewModel.updateSosCache(context, result)

                }
            }
        }
    }
}
