/*
 * Emits an OfferWithMessage event for the popup state's current offer. offerObject must be
 * non-null when this is invoked, or it throws.
 */
package app.shop.quatara

import app.dailyreward.events.RoxOfferState
import kotlinx.coroutines.CoroutineScope

internal class OfferDetailsEmitter(
    private val viewModel: RoxOffersViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageEvents.emit(
            RoxOfferState.OfferWithMessage(
                viewModel.popupsState.value.offerObject!!
            )
        )
    }
}
