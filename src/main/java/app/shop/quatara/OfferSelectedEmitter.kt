/*
 * Emits an OfferError for the popup state's current offer. The message is the given query when
 * that query is non-empty, and an empty string otherwise.
 */
package app.shop.quatara

import app.dailyreward.events.RoxOfferState
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope

internal class OfferSelectedEmitter(
    private val query: String?,
    private val viewModel: RoxOffersViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // offerObject is force-unwrapped in both branches, so this throws if the popup state holds
        // no offer.
        if (AppUtils.isNotEmptyString(query)) {
            viewModel.messageEvents.emit(
                RoxOfferState.OfferError(
                    viewModel.popupsState.value.offerObject!!,
                    query ?: ""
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
