/*
 * Serves as a coroutine body. It shows the loading indicator and starts a "subscribe" request for
 * the offer. The result goes to an OfferSubscribeListener, which hides the indicator and updates
 * the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import loader.LoadingIndicator
import android.content.Context
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.CoroutineScope

internal class OfferSubscribeCoroutine(
    private val context: Context,
    private val subscriberId: String,
    private val offer: OfferObject,
    private val group: String,
    private val viewModel: MelraZoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The indicator is shown before the request starts, and each listener callback is what
        // hides it again.
        LoadingIndicator.show()
        val listener = OfferSubscribeListener(offer, group, viewModel)
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context,
            subscriberId,
            offer,
            "subscribe",
            subscriberId,
            listener,
            true
        )
    }
}
