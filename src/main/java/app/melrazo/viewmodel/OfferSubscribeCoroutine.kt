/*
 * Suspend block, run with a coroutine scope, that subscribes the user to one offer. It first shows
 * the loading indicator and then calls requestOfferSubscribeUnSubscribe with the "subscribe"
 * action. The result goes to an OfferSubscribeListener, whose callbacks each hide the loader
 * again.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import android.content.Context
import app.startup.showLoading
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.CoroutineScope

/**
 * Internal coroutine for handling the actual offer subscription process
 */
internal class OfferSubscribeCoroutine(
    private val context: Context,
    private val offerId: String,
    private val offer: OfferObject,
    private val bundleType: String,
    private val viewModel: MelraZoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        showLoading()

        val listener = OfferSubscribeListener(offer, bundleType, viewModel)

        // offerId is passed in both the second and fifth argument positions.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context,
            offerId,
            offer,
            "subscribe",
            offerId,
            listener,
            true
        )
    }
}
