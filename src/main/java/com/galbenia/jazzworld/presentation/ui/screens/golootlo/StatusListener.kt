/*
 * Sends status API results to the view model. Failures emit an Error event on
 * statusEventCollector. Successes hand the response to handleStatusResponse along with the
 * statusCode given when this listener was built.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoStatusApi
import kotlinx.coroutines.launch

class StatusListener(
        private val model: GoLootoViewModel,
        private val statusCode: String
) : GoLootLoStatusApi.onGoLootloStatusListener {
    override fun onGoLootloStatusFailure(errorCodeString: String) {
        model.viewModelScope.launch {
            model.statusEventCollector.emit(ByobUiEvent.Error(errorCodeString))
        }
    }

    override fun onGoLootloStatusSuccess(response: GoLootLoStatusResponse?) {
        model.viewModelScope.launch {
            // A null response is passed on unchanged, and handleStatusResponse deals with it.
            model.handleStatusResponse(response, statusCode)
        }
    }
}
