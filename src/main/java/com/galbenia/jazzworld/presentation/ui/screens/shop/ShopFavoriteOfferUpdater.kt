/*
 * When invoked, passes the offer, its type and the favourite flag to ShopViewModel.updateOffer;
 * the scope argument is unused.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

// Updates the offer only when both the offer and its type are present.
internal class ShopFavoriteOfferUpdater(
    private val offerObj: OfferObject?,
    private val shopViewModel: ShopViewModel,
    private val context: Context,
    private val isFav: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null offerObj or a null type skips the update; the third argument is always 0.
        offerObj?.let {
            it.type?.let { type ->
                shopViewModel.updateOffer(context, it, 0, type, isFav)
            }
        }
    }
}
