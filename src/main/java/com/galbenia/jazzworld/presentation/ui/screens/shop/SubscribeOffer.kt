/*
 * Starts a subscribe or unsubscribe request for the offer held in the popup state, emitting a
 * Loading event first; results arrive later through a SubscribeListener bound to the same view
 * model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.ShopEvent
import android.content.Context
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import app.analytics.AppConfig
import app.util.AppUtils

suspend fun ShopViewModel.subscribeOffer(
    context: Context,
    model: ShopViewModel,
) {
    // Without a network connection nothing is emitted and no request is sent.
    if (AppUtils.isNetworkAvailable(context)) {
        model._subscribeEvents.emit(ShopEvent.Loading)

        // The number is passed as both the calling screen and the source.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context,
            AppConfig.getMsisdn(),
            model._popUpOpenCloseState.value.offerObject,
            model._popUpOpenCloseState.value.actionType ?: "",
            AppConfig.getMsisdn(),
            SubscribeListener(model)
        )
    }
}
