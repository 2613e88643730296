package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.lifecycle.viewModelScope
import events.ShopEvent
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.StringUtils

class SubscribeUnSubscribeListener(private val viewModel: ShopViewModel) :
    SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        // The selected offer is force-unwrapped, so a success callback with no offer selected
        // throws inside this coroutine.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.subscribeUnsubscribeEventFlow.emit(ShopEvent.OfferUpdate(viewModel.popUpOpenCloseState.value.selectedOffer!!))
            // Only an "unsubscribe" action, in any letter case, removes the offer; a subscribe
            // only emits the update.
            if (viewModel.popUpOpenCloseState.value.action?.equals(
                    "unsubscribe",
                    ignoreCase = true
                ) == true
            ) {
                viewModel.removeSubscribedOffer(result)
            }
        }
    }

    /**
     * The detail argument is ignored; only the failure message reaches the label.
     */
    override fun onSubscribeUnSubscribeFailure(failureMessage: String, detail: String?) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (StringUtils.isNotEmpty(failureMessage)) {
                viewModel.subscribeUnsubscribeEventFlow.emit(ShopEvent.BottomLabel(failureMessage))
            } else {
                viewModel.subscribeUnsubscribeEventFlow.emit(ShopEvent.BottomLabel(""))
            }
        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
           val data = offerData.bottomLabel
            if (StringUtils.isNotEmpty(data)) {
                // The null check repeats because isNotEmpty does not narrow the type of data.
                viewModel.subscribeUnsubscribeEventFlow.emit(ShopEvent.BottomLabel(data ?: ""))
            } else {
                viewModel.subscribeUnsubscribeEventFlow.emit(ShopEvent.BottomLabel(""))
            }
        }
    }
}
