/*
 * Turns number-deletion results into one-shot UI events on the model's deleteEvents flow, and on
 * success also rebuilds the dashboard state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.DeleteNumberListners
import kotlinx.coroutines.launch

class DeleteNumberCallback internal constructor(private val model: DashboardViewModel) : DeleteNumberListners {
    override fun onDeleteFailed(message: String) {
        model.viewModelScope.launch {
            // The failure message is dropped, so the UI gets an Error event with empty text.
            model.deleteEvents.emit(ByobUiEvent.Error(""))
        }
    }

    override fun onDeleteSuccess(response: AddNumberResponse?) {
        model.viewModelScope.launch {
            model.deleteEvents.emit(ByobUiEvent.Success(""))
            // This runs after the Success emit inside the same coroutine, so a fresh state is
            // built only once the event has been emitted.
            model.updateUiState(model.buildUiState())
        }
    }
}
