/*
 * Sends results of the SubUnsub API to the view model's subUnsubEventCollector. A success wraps
 * the whole result in a Success event, and a failure wraps the error string in an Error event.
 * Both emits run in viewModelScope coroutines.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoSubUnsubApi
import kotlinx.coroutines.launch
import app.util.AppLogger

class SubUnsubListener(private val model: GoLootoViewModel) : GoLootLoSubUnsubApi.onGoLootloSubUnsubListener {
    override fun onGoLootloSubUnsubFailure(errorCodeString: String) {
        model.viewModelScope.launch {
            model.subUnsubEventCollector.emit(ByobUiEvent.Error(errorCodeString))
            // The log line is written only after emit returns, so a suspended emit delays it.
            AppLogger.log("ERROR_MESSAGE", "error = $errorCodeString")
        }
    }

    override fun onGoLootloSubUnsubSuccess(result: GoLootLoSubUnSubResponse) {
        model.viewModelScope.launch {
            model.subUnsubEventCollector.emit(ByobUiEvent.Success(result))
        }
    }
}
