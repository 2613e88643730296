/*
 * Emits an OfferError on the view model's message events for the offer currently held in the popup
 * state, not the constructor offer. The constructor offer's bottom label becomes the message when
 * it is non-empty; otherwise the message is an empty string.
 */
package app.shop.quatara

import app.dailyreward.events.RoxOfferState
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import kotlinx.coroutines.CoroutineScope

internal class OfferBottomLabelEmitter(
    private val offer: RoxOfferObject,
    private val viewModel: RoxOffersViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both branches force-unwrap popupsState.value.offerObject, so invoking this with no offer
        // in the popup state throws.
        if (AppUtils.isNotEmptyString(offer.bottomLabel)) {
            viewModel.messageEvents.emit(
                RoxOfferState.OfferError(
                    viewModel.popupsState.value.offerObject!!,
                    offer.bottomLabel ?: ""
                )
            )
        } else {
            viewModel.messageEvents.emit(
                RoxOfferState.OfferError(
                    viewModel.popupsState.value.offerObject!!,
                    ""
                )
            )
        }
    }
}
