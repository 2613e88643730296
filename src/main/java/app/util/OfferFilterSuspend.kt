package app.util

import android.content.Context
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.RoamingStatusResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the VAS list (in memory, else from the roaming status cache) and
 * stores the given offers into [finalList].
 */
internal class OfferFilterSuspend(
    private val context: Context,
    private val finalList: AtomicReference<List<OfferObject?>?>,
    private val tabList: List<OfferObject?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The in-memory VAS list wins when non-empty; only then is the roaming status cache read.
        val vasList = if (!RootValues.getInstance().vasList.isNullOrEmpty()) {
            RootValues.getInstance().vasList
        } else {
            val vasOffersListData = NetworkCacheManager.getCacheData(
                context,
                RoamingStatusResponse::class.java,
                "key_tariff_roaming_vas_listing",
                CacheUtils.CacheTime.CACHE_TIME_STATUS_ROAMING,
                0L
            )?.data as RoamingStatusResponse?
            (if (vasOffersListData != null) vasOffersListData.data?.vasList else null)
        }
        // With duplicate product codes, associateBy keeps the last entry for each code.
        val vasListMap = vasList?.associateBy { it.productCode }
        // The stored list has the same length and order as tabList, and holds null when tabList is
        // null.
        finalList.set(tabList?.map { offerObject ->
            vasListMap?.get(offerObject?.productCode)?.let { vasSubsOffer ->
                offerObject?.isProductSubscribed = "1"
            }
            // Each offer is stored in place; an offer with a matching VAS entry is marked subscribed
            // first.
            offerObject
        })
    }
}
