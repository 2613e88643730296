/*
 * Runs in the background through Anko's doAsync, started by postOffersWithRecommended, and edits
 * the cached recommended offers in place. It reads the response through the AtomicReference it
 * shares with that method, so the edits land on the same offer objects the posted listing holds,
 * possibly after the listing is posted; offers with a null flag keep null.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AsyncContext

class OffersViewModelAddingRecommendResponseInPackagesClosure(
    private val recommendCacheResponseObject: AtomicReference<RecommendedOffersResponse?>
) :
    (AsyncContext<OffersViewModel>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<OffersViewModel>) {
        // every recommended offer that carries a favourite flag gets it set to hidden
        for (i in 0 until (recommendCacheResponseObject.get()?.data?.recomendedOffers?.size ?: 0)) {
            if (recommendCacheResponseObject.get()?.data?.recomendedOffers?.get(i)?.isHideRecommnededFavourite != null) {
                recommendCacheResponseObject.get()?.data?.recomendedOffers?.get(i)?.isHideRecommnededFavourite =
                    true
            }
        }
    }
}
