package com.galbenia.jazzworld.presentation.ui.screens.shop

import B1.ShopEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import m5.StringUtils

class SubscribeListener(
    private val model: ShopViewModel,
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        // This logs the offer held by the model, which may differ from the offerData parameter
        // that supplies the message.
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeFailureForDialog: " + model.offerData().offerObject())

        model.viewModelScope.launch(Dispatchers.Main) {
            if (StringUtils.isNotNullOrEmpty(offerData.bottomLabel)) {
                model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Message(offerData.bottomLabel ?: ""))
            } else {
                model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Message(""))
            }
        }
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeSuccess: " + model.offerData().offerObject())

        model.viewModelScope.launch(Dispatchers.Main) {
            // The message is shown before the Offer event is emitted, both on the main thread.
            StringUtils.showMessage(result.msg, result.responseDesc)
            // This throws if the model's offer object is null; the coroutine then fails inside
            // viewModelScope.
            model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Offer(model.offerData().offerObject()!!))
        }
    }

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "onSubscribeUnSubscribeFailure: " + model.offerData().offerObject())

        model.viewModelScope.launch(Dispatchers.Main) {
            // A blank failure message is sent as an empty Message, so observers always receive an
            // event.
            if (StringUtils.isNotNullOrEmpty(failureMessage)) {
                model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Message(failureMessage))
            } else {
                model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Message(""))
            }
        }
    }
}
