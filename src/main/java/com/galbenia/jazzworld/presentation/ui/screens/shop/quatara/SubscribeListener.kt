/*
 * Turns each subscribe result into a view model event by launching a coroutine in the view model's
 * scope, because the emitters suspend and the callbacks do not. A success goes to
 * emitSubscribeSuccess. A failure message goes to OfferActionEmitter. A failure that needs a
 * dialog passes the returned offer to OfferBottomLabelEmitter.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi

import d7.a0_2

import kotlinx.coroutines.launch

internal class SubscribeListener(
    private val model: QuataRaViewModel
) : RoxSubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        model.viewModelScope.launch(a0_2.c()) {
            emitSubscribeSuccess(model)
        }
    }

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, reason: String?) {
        model.viewModelScope.launch(a0_2.c(), block = OfferActionEmitter(failureMessage, model))
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: RoxOfferObject) {
        model.viewModelScope.launch(a0_2.c(), block = OfferBottomLabelEmitter(offerData, model))
    }
}
