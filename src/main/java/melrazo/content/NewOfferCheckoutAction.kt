/*
 * Suspend callable that hands a stored new offer, its index and a context to the view model's
 * checkout whenever it is invoked with a coroutine scope.
 */
package melrazo.content

import android.content.Context
import app.britelio.ByobViewModel
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import kotlinx.coroutines.CoroutineScope

internal class NewOfferCheckoutAction(
    private val viewModel: ByobViewModel,
    private val offer: ByobNewOfferObject,
    private val index: Int,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkoutNewOffer(
            offer,
            index,
            context = context
        )
    }
}
