/*
 * Relays the result of a delete call on a saved bundle into ByobViewModel. Each callback starts a
 * coroutine in the view model's scope and emits a ByobUiEvent on deleteRequestChannel.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSaveBundlesListeners
import kotlinx.coroutines.launch

class DeleteBundlesListener(private val model: ByobViewModel, private val offer: OfferObject, private val list: MutableList<OfferObject>) : DeleteSaveBundlesListeners {
    override fun onFailed(error: String) {
        model.viewModelScope.launch {
            model.deleteRequestChannel.emit(ByobUiEvent.Error(error))
        }
    }

    override fun onSuccess(response: ByobSavedDeleteResponse?) {
        model.viewModelScope.launch {
            // Within the same coroutine, applySavedOffers is called with the offer and list given
            // at construction, and the Success event is emitted only after that call returns.
            model.applySavedOffers(offer, list)
            model.deleteRequestChannel.emit(ByobUiEvent.Success(""))
        }
    }

}
