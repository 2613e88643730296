/*
 * Turns each ApiResources state from a flow into UI effects for the questions bundle. Loading
 * shows the shared loading indicator, Success and Failure hide it, and any AiQuestionsResponse
 * payload is written to the view model's bundleState. On Failure the error code picks between a
 * log line and a snackbar: cached data (1211) and code "1" are only logged, while other failures
 * may show their message. With showLoader false the indicator is never touched.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import snackbar.SnackbarHelper
import loader.LoadingIndicator
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiQuestionsResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

/**
 * showError only gates the snackbar for failures that are neither cached data nor code "1".
 */
class ApiResourceCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: MelraZoViewModel
) : FlowCollector<ApiResources> {
    /**
     * Collecting a flow with this object sends every emission through handleResource, in emission
     * order.
     */
    override suspend fun emit(value: ApiResources) {
        handleResource(value)
    }

    suspend fun handleResource(resources: ApiResources) {
        AppLogger.log("api", "lunchApiRequest -> collect")

        if (resources is ApiResources.Loading) {
            AppLogger.log("api", "lunchApiRequest -> Loading....")
            if (showLoader){
                LoadingIndicator.show()
            }
        } else if (resources is ApiResources.Success) {
            if (showLoader){
                LoadingIndicator.hide()
            }
            // A null payload ends the call here, so bundleState keeps its previous value.
            val response = resources.data as AiQuestionsResponse? ?: return
            viewModel.bundleState.value = response
        } else if (resources is ApiResources.Failure){
            if (showLoader){
                LoadingIndicator.hide()
            }
            val response = resources.data as AiQuestionsResponse?
            // error code 1211 marks data served from the cache
            val isFromCache =  resources.data != null && resources.errorState?.errorCode == "1211"

            if (isFromCache) {
                AppLogger.log("api","data source is CACHE msg -> ${resources.errorState?.errorMessage}")
            } else if (resources.errorState?.errorCode == "1") {
                AppLogger.log("api","data source is SafeMode On msg -> ${resources.errorState?.errorMessage}")
            } else {
                if (showError) {
                    SnackbarHelper.show(message = resources.errorState?.errorMessage.toString())
                }
            }

            val errorResponse = ResponseState(resources.errorState?.errorCode.toString(), resources.errorState?.errorMessage.toString())

            // A failure with a payload, such as a cached copy, still replaces bundleState, just as
            // a success would.
            if (response != null){
                viewModel.bundleState.value = response
            }
        }
    }

}
