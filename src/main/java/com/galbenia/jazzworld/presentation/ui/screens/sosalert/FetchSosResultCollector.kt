/*
 * Consumes the states of the SOS fetch request flow and turns them into UI effects and view-model
 * state. Each emitted ApiResources value passes from emit into handleFetchResult. That method
 * shows the loading indicator on Loading and hides it on Success or Failure, in both cases only
 * when showLoader is set. Any non-null data, from Success or from Failure, is written to
 * viewModel.sosData. On Failure the error code decides between only logging and showing a
 * snackbar, which is also gated by showError.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import snackbar.SnackbarHelper
import loader.LoadingIndicator
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

/**
 * Both flags are fixed at construction, so showing and hiding the loader are gated by the same
 * value and stay paired for one collector.
 */
class FetchSosResultCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: SosViewModel
) : FlowCollector<ApiResources<SosDataResponse>> {
    override suspend fun emit(value: ApiResources<SosDataResponse>) {
        handleFetchResult(value)
    }

    suspend fun handleFetchResult(resources: ApiResources<SosDataResponse>) {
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
                // Always true on Success; it and message only feed the debug log.
                val isResponseFromApi = true
                AppLogger.logDebug(
                    "api",
                    "viewmodel  isResponseFromApi-> $isResponseFromApi" + " result ->" + "$response" + " message-> " + message
                )
                if (response != null) {
                    viewModel.sosData.value = response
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
                // Worked cases: code "1211" with data is only logged. Code "1211" with null data
                // falls through to the snackbar branch. Code "1" is only logged, whatever the
                // data. Any other code, or no error state at all, shows the error message as a
                // snackbar when showError is true.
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
                // Used only for logging; with no error state the null code differs from "1211", so
                // this is true.
                val isResponseFromApi = errorState?.errorCode != "1211"
                val message =
                    ResponseState(
                        errorState?.errorCode.toString(),
                        errorState?.errorMessage.toString()
                    )
                AppLogger.logDebug(
                    "api",
                    "viewmodel  isResponseFromApi-> $isResponseFromApi" + " result ->" + "$response" + " message-> " + message
                )
                // Failure data is applied to sosData just as Success data is, so a failure that
                // still carries data, such as the "1211" case, replaces viewModel.sosData.
                when {
                    response != null -> {
                        viewModel.sosData.value = response
                    }
                }
            }

            else -> {}
        }
    }
}
