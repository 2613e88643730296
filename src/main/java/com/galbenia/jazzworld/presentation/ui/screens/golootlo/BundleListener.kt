/*
 * Receives results of the bundle API call and hands them to the view model. A failure becomes an
 * Error event on bundleEventCollector. A success emits a Success event, stores the response in
 * bundleResponse and refills bundleList. Each step runs in a viewModelScope coroutine, so the
 * emits can suspend.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoBundleApi
import kotlinx.coroutines.launch

class BundleListener(private val model: GoLootoViewModel) : GoLootLoBundleApi.onGoLootloBundelListener {
    override fun onGoLootloBundelFailure(errorCodeString: String) {

        model.viewModelScope.launch {
            model.bundleEventCollector.emit(ByobUiEvent.Error(errorCodeString))
        }
    }

    override fun onGoLootloBundelSuccess(response: GoLootLoBundleResponse?) {

        model.viewModelScope.launch {
            // The Success event goes out before the response is stored, and it goes out even when
            // the response is null.
            model.bundleEventCollector.emit(ByobUiEvent.Success(""))
            response?.let {
                model.bundleResponse.value = it
            }
            val tempBundlesResponse = response?.data?.bundles

            // Existing items are cleared first, so each success leaves only the latest bundles.
            // When bundles is null, the old list is kept.
            if (tempBundlesResponse != null) {
                model.viewModelScope.launch {
                    if (model.bundleList.isNotEmpty()) {
                        model.bundleList.clear()
                    }
                    model.bundleList.addAll(tempBundlesResponse)
                }
            }
        }
    }


}
