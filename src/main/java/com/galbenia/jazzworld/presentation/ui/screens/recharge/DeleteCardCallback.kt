/*
 * Turns each delete card callback into an Error or Success event on the view model's
 * initialLoadingEvents, emitted from a coroutine launched on viewModelScope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import events.ByobUiEvent
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteCardListner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Emits the result of the delete card API call as a [ByobUiEvent].
 */
class DeleteCardCallback internal constructor(
    private val model: RechargeViewModel
) : DeleteCardListner {
    
    override fun onFailed(error: String) {
        // The listener method is not suspending, so the emission runs in a coroutine tied to the
        // view model's lifecycle.
        model.viewModelScope.launch {
            model.initialLoadingEvents.emit(ByobUiEvent.Error(error))
        }
    }
    
    override fun onSuccess(response: DeleteCreditCardResponse) {
        model.viewModelScope.launch {
            model.initialLoadingEvents.emit(ByobUiEvent.Success(response))
        }
    }
}
