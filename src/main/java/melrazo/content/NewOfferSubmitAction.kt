/*
 * Submits a new offer after first recording the selected offer, the selected index and a price of
 * "0" in the view model, in that order.
 */
package melrazo.content

import androidx.compose.runtime.State
import app.britelio.ByobViewModel
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import kotlinx.coroutines.CoroutineScope

internal class NewOfferSubmitAction(
    private val viewModel: ByobViewModel,
    private val index: Int,
    private val offer: ByobNewOfferObject,
    private val selectedOffer: State<ByobNewOfferObject?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateSelectedOffer(getOffer(selectedOffer))
        viewModel.updateSelectedIndex(index)
        viewModel.updatePrice("0")
        // The same Int is used both as the selected index and as the isFromUpDown argument.
        viewModel.submitNewOffer(offer = offer, isFromUpDown = index)
    }
}
