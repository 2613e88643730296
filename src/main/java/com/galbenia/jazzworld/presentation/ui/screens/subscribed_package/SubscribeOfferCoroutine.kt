package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import config.AppConfig
import events.OfferEvent.Dialog
import events.OfferEvent.Loading
import events.OfferEvent.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.StringUtils

/**
 * Runs one subscribe/unsubscribe request for the offer and label held in the pop-up state, and
 * reports the outcome only through model.events.
 */
internal class SubscribeOfferCoroutine(private val context: Context, private val model: SubScribedPackageViewModel) {
    suspend operator fun invoke() {
        // When offline it returns before Loading is emitted, so the screen receives no event at
        // all.
        if (!StringUtils.isOnline(context)) {
            return
        }
        model.events.emit(Loading)
        val offer = model.popUpState.value.offer
        val label = model.popUpState.value.label
        // A null label is sent as an empty string.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(context,
            AppConfig.getUserKey(),
            offer,
            label ?: "",
            AppConfig.getUserKey(),
            object : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
            override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
                model.viewModelScope.launch(Dispatchers.IO) {
                    // Dialog text joins msg and responseDesc; if the result is not valid, the
                    // dialog gets an empty message.
                    val message = StringUtils.validMessage(
                        StringUtils.joinMessages(
                            result.msg,
                            result.responseDesc
                        )
                    )
                    model.events.emit(
                        Dialog(
                            message ?: ""
                        )
                    )
                }
            }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.events.emit(Message(offerData.bottomLabel ?: ""))
                    }
                }

                override fun onSubscribeUnSubscribeFailure(
                failureMessage: String,
                code: String?
            ) {
                model.viewModelScope.launch(Dispatchers.IO) {
                    // Both branches emit exactly one Message, so Loading is always followed by an
                    // event, even when there is no text.
                    if (StringUtils.isValid(failureMessage)) {
                        model.events.emit(Message(failureMessage))
                    }else{
                        model.events.emit(Message(""))
                    }
                }

            }

        })
    }

}
