/*
 * Suspend block that asks the shop view model to dispatch an offer with the given context and
 * flag, skipping offers that are null or have no type.
 */
package app.shop.packages

import android.content.Context
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

internal class OfferDispatchCoroutine(
    private val offer: OfferObject?,
    private val viewModel: ShopViewModel,
    private val context: Context,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The safe call treats a null offer like one with no type, so nothing is dispatched.
        if (offer?.type != null) {
            viewModel.dispatchOffer(context, offer, flag)
        }
    }
}
