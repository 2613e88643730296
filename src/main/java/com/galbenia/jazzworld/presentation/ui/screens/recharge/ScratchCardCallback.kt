/*
 * Turns each scratch card callback into a Success or Error event on the view model's
 * quickAmountEvents stream, emitted from a coroutine launched on viewModelScope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import events.ByobUiEvent
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardListeners
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Emits the result of the scratch card API call as a [ByobUiEvent].
 */
class ScratchCardCallback internal constructor(
    private val model: RechargeViewModel
) : ScratchCardListeners {
    
    override fun scratchCardSuccess(topUpResponse: ScratchCardResponse) {
        // The listener method is not suspending, so the emission runs in a coroutine tied to the
        // view model's lifecycle.
        model.viewModelScope.launch {
            model.quickAmountEvents.emit(ByobUiEvent.Success(topUpResponse))
        }
    }
    
    override fun scratchCardFailed(error: String) {
        model.viewModelScope.launch {
            model.quickAmountEvents.emit(ByobUiEvent.Error(error))
        }
    }
}
