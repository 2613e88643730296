/*
 * Marks each offer in the shared packages list whose offerId matches a stored favourite id, logs
 * every offer's flag, then publishes the list as quataRaOfAllTabs in a copy of the view model's
 * current list data.
 */
package app.shop.quatara

import android.content.Context
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import kotlinx.coroutines.CoroutineScope

/* =========================================================
   FAVOURITES UPDATER
   ========================================================= */

internal class FavoriteOffersUpdater(
    private val viewModel: RoxOffersViewModel,
    private val context: Context,
    private val packagesList: ArrayList<RoxOfferObject>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used, and the packages list should already be filled, because the
     * state receives whatever the list holds at this point.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val favIds = viewModel.getFavouriteIds(context)

        // Each offer is checked against every favourite id. A match only ever sets the flag to
        // true, so a flag that is already true is never cleared here.
        packagesList.forEach { offer ->
            favIds.map { fav ->
                if (fav == offer.offerId) {
                    offer.isFavorite = true
                }
            }
        }

        packagesList.map { offer ->
            AppLogger.log("rox", "${offer.offerName}-> ${offer.isFavorite}")
        }

        viewModel.setListData(
            viewModel.listDataFlow.value.copy(quataRaOfAllTabs = packagesList)
        )
    }
}
