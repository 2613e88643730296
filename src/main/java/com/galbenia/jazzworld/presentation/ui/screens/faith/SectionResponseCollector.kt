/*
 * Reacts to each state of the faith section request flow. Loading shows the loader, while success
 * and failure both hide it, pass any returned response to the view model's
 * processFaithSectionFromModel and then start LoadSectionsLambda, which extracts the section items
 * and loads their streaming data. A failure runs that same processing whenever it carries data,
 * and its error code decides whether the user sees a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import loader.LoadingIndicator
import snackbar.SnackbarHelper
import com.galbenia.jazzworld.data.appmodels.islamic.response.FaithSectionResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import d7.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util.AppLogger

/**
 * Handles faith section results: passes the response to the view model and loads its sections.
 */
class SectionResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: FaithViewModel
) : FlowCollector<ApiResources<FaithSectionResponse>> {

    override suspend fun emit(apiResources: ApiResources<FaithSectionResponse>) {
        AppLogger.verbose("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AppLogger.verbose("api", "lunchApiRequest -> Loading....")
                if (showLoader) LoadingIndicator.show()
            }
            is ApiResources.Success -> {
                if (showLoader) LoadingIndicator.hide()
                val result = apiResources.data
                val responseState = apiResources.responseState
                AppLogger.info("api", "viewmodel  isSuccess-> true result ->$result")
                val response = result
                // Only a non-null response reaches processFaithSectionFromModel, but
                // LoadSectionsLambda is launched either way and receives the possibly null
                // response.
                if (response != null) viewModel.processFaithSectionFromModel(response)
                // The launch goes into a scope created here, so emit returns at once without
                // waiting for the sections to be extracted and loaded.
                CoroutineScope(a0_2.b()).launch(block = LoadSectionsLambda(viewModel, response))
            }
            is ApiResources.Failure -> {
                if (showLoader) LoadingIndicator.hide()
                // Code "1211" with data present is only logged, and code "1" is only logged. Every
                // other failure, including "1211" without data, shows a snackbar when showError is
                // set.
                if (apiResources.data != null && apiResources.errorState?.errorCode == "1211") {
                    AppLogger.verbose("api", "data source is CACHE msg -> ${apiResources.errorState?.errorMessage}")
                } else {
                    if (apiResources.errorState?.errorCode == "1") {
                        AppLogger.verbose("api", "data source is SafeMode On msg -> ${apiResources.errorState?.errorMessage}")
                    } else if (showError) {
                        SnackbarHelper.show(message = apiResources.errorState?.errorMessage.toString())
                    }
                }
                val response = apiResources.data
                val isSuccess = apiResources.errorState?.errorCode != "1211"
                ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())
                AppLogger.info("api", "viewmodel  isSuccess-> $isSuccess result ->$response")
                if (response != null) viewModel.processFaithSectionFromModel(response)
                CoroutineScope(a0_2.b()).launch(block = LoadSectionsLambda(viewModel, response))
            }
        }
    }
}
