package app.britelio

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

/**
 * Run removeSavedOffer for the offer, then signal success with an empty message via deleteState.
 */
internal class SaveOffersThenResetLambda(
    private val viewModel: ByobViewModel,
    private val offer: OfferObject,
    private val list: List<OfferObject>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Removal runs before the success event, so collectors see the updated list once Success
        // arrives; the message is always empty.
        viewModel.removeSavedOffer(offer, list)
        viewModel._deleteStateFlow.emit(DataState.Success(""))
    }
}
