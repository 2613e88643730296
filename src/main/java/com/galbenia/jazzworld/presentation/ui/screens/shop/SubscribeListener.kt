/*
 * Reports the outcome of a subscribe or unsubscribe request on the view model's subscribe event
 * stream. Each callback first logs the popup state's current offer, then launches on the main
 * dispatcher: a success shows a snackbar built from the response and emits an Offer event for the
 * popup's offer, while both failure callbacks emit a Message event.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.ShopEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils
import app.ui.theme.AppColors
import snackbar.SnackbarHelper

class SubscribeListener(
    private val model: ShopViewModel,
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeFailureForDialog: " + model._popUpOpenCloseState.value.offerObject)

        model.viewModelScope.launch(Dispatchers.Main) {
            // Dialog failures use the offer's own bottomLabel as the message; null or empty falls
            // back to an empty message.
            if (AppUtils.isNotNullOrEmpty(offerData.bottomLabel)) {
                model._subscribeEvents.emit(ShopEvent.Message(offerData.bottomLabel ?: ""))
            } else {
                model._subscribeEvents.emit(ShopEvent.Message(""))
            }
        }
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeSuccess: " + model._popUpOpenCloseState.value.offerObject)

        model.viewModelScope.launch(Dispatchers.Main) {
            SnackbarHelper.show(message = AppUtils.firstNonEmpty(result.msg, result.responseDesc), backgroundColor = AppColors.snackbarBackground)
            // The emitted offer is read from the popup state when the coroutine runs, not when the
            // callback fired.
            model._subscribeEvents.emit(ShopEvent.Offer(model._popUpOpenCloseState.value.offerObject!!))
        }
    }

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeFailure: " + model._popUpOpenCloseState.value.offerObject)

        model.viewModelScope.launch(Dispatchers.Main) {
            // Any failureMessage that isNotNullOrEmpty rejects is replaced by an empty message.
            if (AppUtils.isNotNullOrEmpty(failureMessage)) {
                model._subscribeEvents.emit(ShopEvent.Message(failureMessage))
            } else {
                model._subscribeEvents.emit(ShopEvent.Message(""))
            }
        }
    }
}
