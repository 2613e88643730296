/*
 * Turns each state of an SOS contact save request into screen changes: a loader while loading, add
 * or edit feedback on a successful result, and error feedback on failure. A repository flow is
 * collected with this class, and emit hands every value to handleResource. On both success and
 * failure it rebuilds the view model's pending SOS data with the returned personal numbers. It
 * writes the response into the SOS cache unless the failure came from cached data, marked by error
 * code "1211".
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger
import utils.StringUtils
import snackbar.SnackbarHelper
import loader.LoadingIndicator

/**
 * The two flags switch the loader and the failure snackbar on or off; sosSaveUserModel supplies
 * the action ("add" or "edit") and the contact number used in the resulting dialogs.
 */
class ApiResourceCollector  (
    private val showLoader: Boolean,
    private val showFailureError: Boolean,
    private val sosSaveUserModel: SosSaveUserModel,
    private val model: SosViewModel,
    private val context: Context
) : FlowCollector<ApiResources> {

    override suspend fun emit(value: ApiResources) {
        handleResource(value)
    }


    /**
     * Can be called directly as well as through emit; each result branch hides the loader again
     * when showLoader is set, so Loading followed by Success or Failure leaves it hidden.
     */
    suspend fun handleResource(resources: ApiResources) {
        AppLogger.verbose(
            tag = "api",
            message = "lunchApiRequest -> collect"
        )

        when (resources) {
            is ApiResources.Loading -> {

                AppLogger.verbose(
                    tag = "api",
                    message = "lunchApiRequest -> Loading...."
                )
                if (showLoader) {
                    LoadingIndicator.show()
                }
            }

            is ApiResources.Success -> {
                if (showLoader) {
                    LoadingIndicator.hide()
                }

                val message: ResponseState? = resources.responseState
                // The data must be a SaveSosResponse or null; any other type makes this cast
                // throw.
                val result: SaveSosResponse? = resources.data as SaveSosResponse?

                AppLogger.info(tag = "api", "viewmodel  isResponseFromApi-> true result ->" + result + "  message -> " + message)
                // Only the "add" and "edit" actions get feedback here; any other action string, or
                // a null one, skips both branches but still updates the pending data below.
                if (sosSaveUserModel.action == "add" && (StringUtils.isSuccessCode(
                        message?.responseCode ?: "", message?.responseCode ?: ""
                    ))
                ) {
                    model.updateUiState(
                        model.uiState.value.copy(
                            showNumberAddedSuccessDialog = true,
                            successMessage = message?.responseDesc
                        )
                    )
                } else if (sosSaveUserModel.action == "edit" && (StringUtils.isSuccessCode(
                        message?.responseCode ?: "", message?.responseCode ?: ""
                    ))
                ) {
                    model.updateUiState(
                        model.uiState.value.copy(
                            showAddNewNumberScreen = false
                        )
                    )

                    // After an edit the add screen is closed first, then a dialog titled with the
                    // formatted contact number confirms the update.
                    model.showDialog(
                        title = StringUtils.formatNumber(sosSaveUserModel.emergencyContactMsisdn),
                        message = context.getString(R.string.emergency_contact_updated)
                    )
                }

                result?.let {
                    // Government numbers and SOS info are carried over from the current pending
                    // value while personal numbers come from the response; if nothing is pending
                    // yet, those two parts become null.
                    model.pendingAction.value =
                        SosDataResponse(
                            SosNumbers(
                                model.pendingAction.value?.sosNumbers?.governmentNumbers,
                                it.personalNumbers,
                                model.pendingAction.value?.sosNumbers?.sosInfo
                            )
                        )
                    model.updateSosCache(context, it)
                }

            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    LoadingIndicator.hide()
                }

                resources.let {
                    // Checked in order: code "1211" with data only logs that the data came from
                    // cache, and code "1" only logs. Anything else, including "1211" with null
                    // data, shows the error message as a snackbar when showFailureError is set.
                    when {
                        it.data != null && it.errorState?.errorCode.equals(
                            "1211",
                            false
                        ) -> {
                            AppLogger.verbose(
                                tag = "api",
                                message = "data source is CACHE msg -> ${it.errorState?.errorMessage}"
                            )
                        }

                        it.errorState?.errorCode  == "1" -> {
                            AppLogger.verbose(
                                tag = "api",
                                message = "data source is SafeMode On msg -> ${it.errorState?.errorMessage}"
                            )
                        }

                        else -> {
                            if (showFailureError) {
                                SnackbarHelper.show(message = it.errorState?.errorMessage.toString())
                            }
                        }
                    }
                }

                // Case-sensitive comparison: only the exact code "1211" marks the result as
                // cached, and a null error code counts as coming from the API.
                val isResponseFromApi =
                    !resources.errorState?.errorCode.equals("1211", false)
                // Built from the error state even on failure, so this value is never null and the
                // checks below always run; a null code or message becomes the text "null".
                val message: ResponseState? = ResponseState(
                    responseCode = resources.errorState?.errorCode.toString(),
                    responseDesc = resources.errorState?.errorMessage.toString()
                )
                val result: SaveSosResponse? = resources.data as SaveSosResponse?
                AppLogger.info(tag = "api", "viewmodel  isResponseFromApi-> " + isResponseFromApi + " result ->" + result + "  message -> " + message)

                message?.let {
                    // A failure whose code still passes the success check gets the same add or
                    // edit feedback as the Success branch, but only when the result did not come
                    // from cache.
                    if (isResponseFromApi && sosSaveUserModel.action == "add" && (StringUtils.isSuccessCode(
                            message.responseCode ?: "", message.responseCode ?: ""
                        ))
                    ) {
                        model.updateUiState(
                            model.uiState.value.copy(
                                showNumberAddedSuccessDialog = true,
                                successMessage = message.responseDesc
                            )
                        )
                    } else if (isResponseFromApi && sosSaveUserModel.action == "edit" && (StringUtils.isSuccessCode(
                            message.responseCode ?: "", message.responseCode ?: ""
                        ))
                    ) {
                        model.updateUiState(
                            model.uiState.value.copy(
                                showAddNewNumberScreen = false
                            )
                        )

                        model.showDialog(
                            title = StringUtils.formatNumber(sosSaveUserModel.emergencyContactMsisdn),
                            message = context.getString(R.string.emergency_contact_updated)
                        )
                    }
                }

                result?.let {
                    model.pendingAction.value =
                        SosDataResponse(
                            SosNumbers(
                                model.pendingAction.value?.sosNumbers?.governmentNumbers,
                                it.personalNumbers,
                                model.pendingAction.value?.sosNumbers?.sosInfo
                            )
                        )
                    // Cached ("1211") results refresh the pending data but are not written back to
                    // the cache.
                    if (isResponseFromApi) {
                        model.updateSosCache(context, it)
                    }
                }
            }
        }
    }
}
