/*
 * Runs in the background through Anko's doAsync after a successful recommended offers reply, and
 * stores the reply under "key_recommended_offers", the key that showRecommendedOffers loads.
 * Nothing is written for a null response or for an empty or missing list, so an earlier cache
 * entry is kept.
 */
package com.galbenia.jazzworld.usecase.offers

import android.app.Application
import cache.CacheManager
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import org.jetbrains.anko.AsyncContext

class RecommendedOffersCacheWriter(
    private var result: RecommendedOffersResponse?,
    private var model: OffersViewModel
) :
    (AsyncContext<OffersViewModel>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<OffersViewModel>) {
        if (result != null && result?.data?.recomendedOffers != null && result?.data?.recomendedOffers!!.size > 0)
            CacheManager.instance.save(
                model.getApplication<Application>(),
                result!!,
                RecommendedOffersResponse::class.java,
                "key_recommended_offers"
            )

    }
}
