/*
 * Wraps one subscribe/unsubscribe call as a suspend operator invoked on the view model. It emits
 * Loading, reads the offer and action label from the current pop-up state, and passes them with
 * the subscriber number to the API. Each of the three listener callbacks launches a coroutine in
 * viewModelScope on the IO dispatcher. That coroutine emits exactly one event, because emitting is
 * a suspend call and the callbacks are not suspending.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import app.analytics.AppConfig
import events.ByobUiEvent.Error as Message
import events.ByobUiEvent.Loading
import events.ByobUiEvent.Success as Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.StringUtils

/**
 * Runs one subscribe/unsubscribe request for the offer and label held in the pop-up state, and
 * reports the outcome only through model.events (Loading, Success with the message, Error).
 */
internal class SubscribeOfferCoroutine(private val context: Context, private val model: SubScribedPackageViewModel) {
    suspend operator fun invoke() {
        // With no network, the call returns without emitting anything, so observers get neither
        // Loading nor an Error event.
        if (!StringUtils.isNetworkAvailable(context)) {
            return
        }
        model.mutableEvents.emit(Loading)
        val offer = model.popUpModel.value.offerObject
        // Both values are read at call time, so a later pop-up change does not affect a request
        // already sent.
        val label = model.popUpModel.value.actionType
        // The subscriber number from AppConfig fills two arguments, and a null label is sent as an
        // empty string.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(context,
            AppConfig.getMsisdn(),
            offer,
            label ?: "",
            AppConfig.getMsisdn(),
            object : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
            override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
                // Because this runs in viewModelScope, the emission is cancelled if the view model
                // has been cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    // The dialog text is msg, or responseDesc when msg is empty.
                    val message = StringUtils.getErrorDescription(result.msg, result.responseDesc)
                    model.mutableEvents.emit(
                        Dialog(
                            message ?: ""
                        )
                    )
                }
            }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // If offerData carries no errorResponse, the Error event's text is empty.
                        model.mutableEvents.emit(Message(offerData.errorResponse ?: ""))
                    }
                }

                override fun onSubscribeUnSubscribeFailure(
                failureMessage: String,
                code: String?
            ) {
                model.viewModelScope.launch(Dispatchers.IO) {
                    // Either branch emits an Error event. When hasValue rejects failureMessage,
                    // the text is empty instead.
                    if (StringUtils.hasValue(failureMessage)) {
                        model.mutableEvents.emit(Message(failureMessage))
                    }else{
                        model.mutableEvents.emit(Message(""))
                    }
                }

            }

        })
    }

}
