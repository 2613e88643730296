/*
 * Marks offers as subscribed when their product code appears in the VAS list, then stores the
 * resulting list in a shared AtomicReference for the caller to read. The VAS list comes from
 * RootValues when it is non-empty, otherwise from the cached roaming status response. Items are
 * mutated in place, so the caller's original offer objects change too.
 */
package com.galbenia.jazzworld.shared.utils

import android.content.Context
import app.util.RootValues
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.RoamingStatusResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class PrefUtilsGetUpdatedVasSubUnSubOffersDataClosure(
    private val context: Context,
    private val updatedVasServicesList: AtomicReference<List<OfferObject?>?>,
    private val vasServiceList: List<OfferObject?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Prefer the in-memory VAS list, fall back to the cached roaming status response
        val vasListLocal =
            if (RootValues.getInstance().vasList
                .isNullOrEmpty()){
                // A missing cache entry makes vasListLocal null, so no item gets flagged.
                val localVasSubVisibilityData = NetworkCacheManager.getCacheData(
                    context,
                    RoamingStatusResponse::class.java,
                    "key_tariff_roaming_vas_listing",
                    CacheUtils.CacheTime.CACHE_TIME_STATUS_ROAMING,
                    0L
                ) as CacheData<RoamingStatusResponse>?

                val vasListLoc: RoamingStatusResponse? = localVasSubVisibilityData?.data

                vasListLoc?.data?.vasList
            }else {
                RootValues.getInstance().vasList
            }

        // If two entries share a product code, the last one wins.
        val vasMap = vasListLocal?.associateBy { it.productCode }

        // Items are returned in their original order; a null input list stores null.
        updatedVasServicesList.set(vasServiceList?.map { item ->
            val vasItem = vasMap?.get(item?.productCode)
            // An item with a matching VAS entry is marked subscribed.
            if (vasItem != null) {
                // Unmatched items keep their existing flag; nothing is reset to unsubscribed.
                item?.isProductSubscribed = "1"
            }

            item
        })
    }
}
