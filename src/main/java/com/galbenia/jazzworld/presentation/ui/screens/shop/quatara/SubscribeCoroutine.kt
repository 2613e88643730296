/*
 * Once the network check passes, emits Loading and then sends a subscribe request for the view
 * model's selected offer, subscription code and MSISDN. Its result comes back through
 * SubscribeListener.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import android.content.Context

import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi

import config.AppConfig

import events.OfferActionEvent

import kotlinx.coroutines.CoroutineScope

import utils.StringUtils

// Signals loading, then sends the subscribe request for the currently selected offer.
internal class SubscribeCoroutine(
    private val context: Context,
    private val model: QuataRaViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no network the block returns before Loading is emitted, so the screen gets no event
        // at all.
        if (!StringUtils.isNetworkAvailable(context))
            return

        model.messageEvents.emit(OfferActionEvent.Loading)
        val offer = model.offerDataState.value.offerData
        // A missing subscription code is sent as an empty string instead of null.
        val subscriptionCode = model.offerDataState.value.subscriptionCode ?: ""
        val msisdn = AppConfig.getMsisdn()
        RoxSubscribeUnSubscribeApi.requestRoxOfferSubscribeUnSubscribe(
            context,
            msisdn,
            offer,
            subscriptionCode,
            AppConfig.getMsisdn(),
            SubscribeListener(model)
        )
    }
}
