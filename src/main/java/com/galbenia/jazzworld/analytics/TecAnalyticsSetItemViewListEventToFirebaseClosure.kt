/*
 * Logs a Firebase view_item_list event for one offer list. The offer type serves as the list id,
 * the list name and each item's category, and each offer becomes a nested Bundle holding its id
 * and name. Nothing is sent when TecAnalytics has no firebaseAnalytics.
 */
package com.galbenia.jazzworld.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

internal class TecAnalyticsSetItemViewListEventToFirebaseClosure(
    private val offerType: String?,
    private val offerDataList: List<OfferObject?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val offerCategory: String? = offerType
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, offerCategory)
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, offerCategory)
        // A null offer still produces an item Bundle, with a null id and name. For example,
        // [offerA, null] yields two item bundles.
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, offerDataList.map { offerObject ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, offerObject?.offerId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, offerObject?.offerName)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, offerCategory)
            }
        }.toTypedArray())
        TecAnalytics.instance.firebaseAnalytics?.logEvent("view_item_list", bundle)
    }
}
