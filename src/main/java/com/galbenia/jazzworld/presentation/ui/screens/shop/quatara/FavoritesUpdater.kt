/*
 * Marks the given offers as favourites when their offerId appears among the ids read through the
 * view model, logs each offer's favourite flag, and then pushes the list into the view model's
 * list state as its packagesList.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

internal class FavoritesUpdater(
    private val model: QuataRaViewModel,
    private val context: Context,
    private val offers: ArrayList<RoxOfferObject>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every stored id is checked against every offer, so duplicate ids do no harm, and offers
        // with no matching id keep whatever isFavorite value they already had.
        val offerIds = model.readFavouriteIds(context)
        offerIds.forEach {
            offers.forEach { offer ->
                if (it == offer.offerId) offer.isFavorite = true
            }
        }
        offers.forEach {
            AppLogger.log("rox", it.offerName + "-> " + it.isFavorite)
        }
        // The current list state is copied so that only packagesList changes and its other fields
        // stay as they were.
        model.updateListData(
            model.listDataState.value.copy(packagesList = offers)
        )
    }
}
