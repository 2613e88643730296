/*
 * Builds a Firebase view_item_list event for a list of offers. The offer type serves as both the
 * list id and name and as each item's category. Each offer becomes an item bundle holding its id
 * and name.
 */
package com.galbenia.jazzworld.shared.analytics

import android.os.Bundle
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

/**
 * This class is responsible to set offerType and offerDataList to firebase
 */
internal class TecAnalyticsSetItemViewListEventToFirebaseClosure(
    private val offerType: String,
    private val offerDataList: List<OfferObject?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = Bundle()
        params.putString("item_list_id", offerType)
        params.putString("item_list_name", offerType)

        val listOfBookInfoObjects = ArrayList<Bundle>()
        // A null list still logs the event, with an empty items array.
        if (offerDataList != null) {
            for (offerObject in offerDataList) {
                val book = Bundle()
                // A null entry still adds a bundle, with null id and name, so the item count
                // matches the list size; three offers with one null give three items.
                book.putString("item_id", offerObject?.getOfferId())
                book.putString("item_name", offerObject?.getOfferName())
                book.putString("item_category", offerType)
                listOfBookInfoObjects.add(book)
            }
        }
        params.putParcelableArray(
            "items",
            listOfBookInfoObjects.toTypedArray()
        )
        // If TecAnalytics returns no Firebase instance, the safe call skips logging and the built
        // bundle is discarded.
        TecAnalytics.getFirebaseAnalytics()?.logEvent("view_item_list", params)
    }
}
