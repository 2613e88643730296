/*
 * Turns subscribe and unsubscribe API outcomes into ShopEvent emissions on the view model's
 * `_subscribeEvents` flow. Each callback launches a coroutine on viewModelScope: success runs on
 * the IO dispatcher, failures on Main. Success always emits an offer update first, and hands the
 * response to `showUnsubscribeResult` only for unsubscribe actions.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.lifecycle.viewModelScope
import uievents.ShopEvent
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppUtils

class SubscribeUnSubscribeListener(private val viewModel: ShopViewModel) :
    SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The non-null assertion requires the pop-up state to hold an offer when this
            // coroutine runs.
            viewModel._subscribeEvents.emit(ShopEvent.OfferUpdate(viewModel._popUpOpenCloseState.value.offerObject!!))
            // The match ignores case, so "Unsubscribe" also qualifies; a null action type skips
            // the result.
            if (viewModel._popUpOpenCloseState.value.actionType?.equals(
                    "unsubscribe",
                    ignoreCase = true
                ) == true
            ) {
                viewModel.showUnsubscribeResult(result)
            }
        }
    }

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, detail: String?) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // A failure with an empty message still emits a BottomLabel, with empty text.
            if (AppUtils.isNotEmptyString(failureMessage)) {
                viewModel._subscribeEvents.emit(ShopEvent.BottomLabel(failureMessage))
            } else {
                viewModel._subscribeEvents.emit(ShopEvent.BottomLabel(""))
            }
        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
           // This dialog variant takes the label text from the offer's errorResponse and falls
           // back to an empty string.
           val data = offerData.errorResponse
            if (AppUtils.isNotEmptyString(data)) {
                viewModel._subscribeEvents.emit(ShopEvent.BottomLabel(data ?: ""))
            } else {
                viewModel._subscribeEvents.emit(ShopEvent.BottomLabel(""))
            }
        }
    }
}
