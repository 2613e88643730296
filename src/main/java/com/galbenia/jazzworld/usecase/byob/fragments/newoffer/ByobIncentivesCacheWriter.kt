/*
 * Callable run with an Anko async context that writes the data of a new-offer response into the
 * cache manager under a fixed key.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import cache.CacheManager
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferResponse
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import org.jetbrains.anko.AnkoAsyncContext

internal class ByobIncentivesCacheWriter(
    private val viewModel: ByobNewOfferViewModel,
    private val result: ByobNewOfferResponse?,
) :
    (AnkoAsyncContext<ByobNewOfferViewModel>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<ByobNewOfferViewModel>) {
        // A null result sends null data to the save call, and the application context comes from
        // the view model.
        CacheManager.save(
            viewModel.getApplication(),
            result?.data,
            JazzByobIncentivesResponse::class.java,
            "key_byob_incentive"
        )
    }
}
