/*
 * Consumes the states of the SOS save request flow, which this collector treats as the deletion of
 * the emergency contact given by number. Each value passes from emit into handleSaveResult, which
 * shows the loader on Loading and hides it on Success or Failure when showLoader is set. On both
 * Success and Failure it closes the delete dialog and clears the selected contact. It also merges
 * any returned personal numbers into viewModel.sosData, keeping the existing government numbers
 * and SOS info, and usually calls handleSaveSosResponse. The error code decides whether a
 * snackbar, the deleted message and handleSaveSosResponse happen.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import android.content.Context
import com.galbenia.jazzworld.AppResourceIds
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import snackbar.SnackbarHelper
import loader.LoadingIndicator
import app.util.AppLogger
import utils.StringUtils

/**
 * number is the raw contact number; it goes through StringUtils.formatNumber only for the deleted
 * message. context supplies that message's string and is also handed to handleSaveSosResponse.
 */
class SaveSosResultCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: SosViewModel,
    private val number: String,
    private val context: Context
) : FlowCollector<ApiResources<SaveSosResponse>> {
    override suspend fun emit(value: ApiResources<SaveSosResponse>) {
        handleSaveResult(value)
    }

    suspend fun handleSaveResult(resources: ApiResources<SaveSosResponse>) {
        AppLogger.logInfo("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.logInfo("api", "lunchApiRequest -> Loading....")
                when (showLoader) {
                    true -> {
                        LoadingIndicator.show()
                    }

                    else -> {}
                }
            }

            is ApiResources.Success -> {
                when (showLoader) {
                    true -> {
                        LoadingIndicator.hide()
                    }

                    else -> {}
                }
                val response = resources.data
                val message = resources.responseState
                // Always true here and used only in the debug log.
                val isResponseFromApi = true
                AppLogger.logDebug(
                    "api",
                    "viewmodel  isResponseFromApi-> $isResponseFromApi" + " result ->" + "$response" + " message" + message
                )
                // On Success the deleted message is sent before any check of the data, so it
                // appears even when response is null.
                viewModel.onEmergencyContactDeleted(
                    StringUtils.formatNumber(number),
                    context.getString(AppResourceIds.string.emergency_contact_deleted)
                )
                // Copying the current sosUiState keeps every other field and only closes the
                // dialog and drops the selected contact.
                viewModel.updateUiState(
                    viewModel.sosUiState.value.copy(
                        showDeleteDialog = false,
                        selectedContact = null
                    )
                )
                if (response != null) {
                    val personalNumbers = response.personalNumbers
                    // Only personal numbers come from the response; government numbers and SOS
                    // info are carried over from the current sosData. Example: current (G, old P,
                    // I) with returned P2 gives (G, P2, I); with no current sosData the other two
                    // become null.
                    val sosDataResponse = SosDataResponse(
                        SosNumbers(
                            viewModel.sosData.value?.sosNumbers?.governmentNumbers,
                            personalNumbers,
                            viewModel.sosData.value?.sosNumbers?.sosInfo
                        )
                    )
                    // sosData already holds the merged list when handleSaveSosResponse runs.
                    viewModel.sosData.value = sosDataResponse
                    viewModel.handleSaveSosResponse(
                        context,
                        response
                    )
                }
            }

            is ApiResources.Failure -> {
                when (showLoader) {
                    true -> {
                        LoadingIndicator.hide()
                    }

                    else -> {}
                }
                val response = resources.data
                val errorState = resources.errorState
                // Code "1211" with data is only logged, and code "1" is only logged. Everything
                // else, including a missing error state or "1211" without data, shows a snackbar
                // when showError is true.
                when {
                    response != null && errorState?.errorCode == "1211" -> {
                        val message = errorState?.errorMessage
                        AppLogger.logInfo(
                            "api", "data source is CACHE msg -> $message"
                        )
                    }

                    else -> {
                        when {
                            errorState?.errorCode == "1" -> {
                                val message = errorState?.errorMessage
                                AppLogger.logInfo(
                                    "api",
                                    "data source is SafeMode On msg -> $message"
                                )
                            }

                            else -> {
                                when (showError) {
                                    true -> {
                                        SnackbarHelper.showSnackbar(
                                            message = errorState?.errorMessage.toString()
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }
                // True for every code except "1211", and also when errorState is null; it gates
                // the deleted message below and the handleSaveSosResponse call.
                val isResponseFromApi = errorState?.errorCode != "1211"
                val message =
                    ResponseState(
                        errorState?.errorCode.toString(),
                        errorState?.errorMessage.toString()
                    )
                AppLogger.logDebug(
                    "api",
                    "viewmodel  isResponseFromApi-> $isResponseFromApi" + " result ->" + "$response" + " message" + message
                )
                when {
                    // A failure that carries an error state (the delete failed) or comes from the
                    // cache shows no deleted message. Cached results skip handleSaveSosResponse,
                    // but still update sosData and close the dialog.
                    isResponseFromApi && errorState == null -> viewModel.onEmergencyContactDeleted(
                        StringUtils.formatNumber(number),
                        context.getString(AppResourceIds.string.emergency_contact_deleted)
                    )
                }
                viewModel.updateUiState(
                    viewModel.sosUiState.value.copy(
                        showDeleteDialog = false,
                        selectedContact = null
                    )
                )
                // Example with code "1" and data: there is no snackbar and no deleted message,
                // because errorState is set. The dialog is closed, sosData is merged, and
                // handleSaveSosResponse is still called, since the code is not "1211".
                if (response != null) {
                    val personalNumbers = response.personalNumbers
                    val sosDataResponse = SosDataResponse(
                        SosNumbers(
                            viewModel.sosData.value?.sosNumbers?.governmentNumbers,
                            personalNumbers,
                            viewModel.sosData.value?.sosNumbers?.sosInfo
                        )
                    )
                    viewModel.sosData.value = sosDataResponse
                    when {
                        isResponseFromApi -> viewModel.handleSaveSosResponse(
                            context,
                            response
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
