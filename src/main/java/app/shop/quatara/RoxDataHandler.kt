/*
 * Turns an offer response into view model state. A null response sets an Error loading state with
 * an empty message. Otherwise the handler sets a response state, emits the data, loads offers from
 * the tabs and the recommended list, and then saves favourites, in that order.
 */
package app.shop.quatara

import android.content.Context
import app.dailyreward.events.LoadingResponseState
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData

/* =========================================================
   DATA HANDLER
   ========================================================= */

internal class RoxDataHandler(
    private val data: RoxOfferData?,
    private val viewModel: RoxOffersViewModel,
    private val context: Context
) {

    suspend fun handle() {
        if (data == null) {
            viewModel.loadingResponse.value = LoadingResponseState.Error("")
        } else {
            viewModel.loadingResponse.value = LoadingResponseState.ResponseWithCode("")

            // emit is a suspending call, which is why handle has to run inside a coroutine.
            viewModel._offerDataFlow.emit(data)

            viewModel.loadOffers(
                tabList = data.tabList,
                listOfFiltered = data.recommenedOfferList,
                context = context
            )

            viewModel.saveFavourites(data)
        }
    }
}
