/*
 * Saves the offer list through the view model along with the offer the MutableState holds when the
 * block runs, not when it was built, and that value may be null.
 */
package app.britelio

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

class SaveOffersLambda(
    private val viewModel: ByobViewModel,
    private val offers: List<OfferObject>,
    private val state: MutableState<OfferObject?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveOffers(state.value, offers)
    }
}
