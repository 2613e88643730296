/*
 * Handles each ApiResources state of the offer-by-range request. It toggles the loading indicator
 * when showLoader is set, stores any OfferByNameResponse in catalogState, and stores the first
 * bundle's swatchImage in pendingOfferState. It then reports the outcome through logOfferResult
 * with the requested range. Failures are sorted by code as in the questions collector: 1211 and
 * "1" are logged, and others may show a snackbar. A null payload does not stop processing, so
 * logOfferResult runs for every Success and Failure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import snackbar.SnackbarHelper
import loader.LoadingIndicator
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class OfferResourceCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: MelraZoViewModel,
    private val range: AiOfferByRange
) : FlowCollector<ApiResources> {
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
            val response = resources.data as OfferByNameResponse?
            if (response != null) {
                viewModel.catalogState.value = response
                // If offers, aiBundles, the list or its first item is missing, or swatchImage is
                // null, pendingOfferState becomes an empty string instead of keeping an older
                // image.
                viewModel.pendingOfferState.value = response.offers?.aiBundles?.aiBundlesList?.firstOrNull()?.swatchImage ?: ""
            }
            // Success is reported even when the payload was null, in which case logOfferResult
            // receives a null response.
            viewModel.logOfferResult(range, response, "Success")
        } else if (resources is ApiResources.Failure){
            if (showLoader){
                LoadingIndicator.hide()
            }
            val response = resources.data as OfferByNameResponse?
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

            // Only code 1211 (cached data) is treated as a success here; any other code,
            // including null, logs the error message.
            val success = resources.errorState?.errorCode == "1211"
            // Both fields come from toString, so a missing errorState gives ResponseState the text
            // "null" for code and description alike.
            val errorResponse = ResponseState(resources.errorState?.errorCode.toString(), resources.errorState?.errorMessage.toString())

            if (response != null){
                viewModel.catalogState.value = response
                viewModel.pendingOfferState.value = response.offers?.aiBundles?.aiBundlesList?.firstOrNull()?.swatchImage ?: ""
            }
            // For any code other than 1211 the logged text is the error message, or "null" when the
            // message is missing.
            val msg = if (success) "Success" else errorResponse.responseDesc
            // Passing the range given at construction ties each logged result to the request that
            // produced it.
            viewModel.logOfferResult(range, response, msg)
        }
    }

}
