/*
 * Turns subscribe/unsubscribe API results into shop events on the dashboard model. Each callback
 * launches a coroutine on the model's viewModelScope with Dispatchers.IO and emits into
 * model.shopEvents. Failures emit a Label event, and success shows the response message and then
 * emits an Offer event. Events therefore arrive asynchronously, after the callback returns.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import events.ShopEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.StringUtils

class SubscribeCallback internal constructor(private val model: DashboardViewModel) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // An invalid message still produces an event with empty label text, so every failure
            // leads to exactly one Label emission.
            if (StringUtils.isValid(failureMessage)) {
                model.shopEvents.emit(ShopEvent.Label(failureMessage))
            } else {
                model.shopEvents.emit(ShopEvent.Label(""))
            }
        }
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        model.viewModelScope.launch(Dispatchers.IO) {
            StringUtils.showMessage(result.msg, result.responseDesc)
            // The offer is read when the coroutine runs, so it is whatever popUpState holds at
            // that moment; if it is null, only the message is shown.
            val offerData: OfferObject? = model.popUpState.value.offer()
            if (offerData != null) {
                model.shopEvents.emit(ShopEvent.Offer(offerData))
            }
        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // Follows the same pattern as the plain failure path, but the label comes from the
            // offer's bottomLabel and falls back to an empty label.
            if (StringUtils.isValid(offerData.bottomLabel)) {
                model.shopEvents.emit(ShopEvent.Label(offerData.bottomLabel ?: ""))
            } else {
                model.shopEvents.emit(ShopEvent.Label(""))
            }
        }
    }
}
