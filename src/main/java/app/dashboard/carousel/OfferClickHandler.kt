/*
 * Sends a tapped search item to one of three outcomes. If searchKeyword is digits only, the item's
 * OfferObject opens the shop popup through updateShopPopUpEvent. Otherwise, an item whose tile
 * deeplink matches symeBexDeeplink() goes through checkEligibility and navigates only from that
 * callback. Every other item goes to defaultAction.
 */
package app.dashboard.carousel

import android.content.Context
import android.text.TextUtils
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class OfferClickHandler(
    val viewModel: DashboardViewModel,
    val popupData: PopUpOpenCloseAndDataModel,
    val context: Context,
    val defaultAction: (SearchData) -> Unit,
    val onDeeplink: (String) -> Unit
) : Function1<SearchData, kotlin.Unit> {

    fun onOfferClicked(it: SearchData) {
        // A digits-only id marks an offer that opens the package popup
        if (it.searchKeyword != null && TextUtils.isDigitsOnly(it.searchKeyword)) {
            // The cast assumes a digits-only item carries an OfferObject in data; anything else
            // throws ClassCastException.
            val offerObject = it.data as OfferObject
            // copy keeps every other popupData field and overrides only the open flag, cache key,
            // offer and screen name.
            viewModel.updateShopPopUpEvent(
                popupData.copy(
                    isOfferPopUpOpen = true,
                    cacheKey = "key_dynamic_widget_packages",
                    offerObject = offerObject,
                    screenName = "Dashboard Screen"
                )
            )
        }
        else {
            if (it.tilesListItem?.deeplinkIdentifier == NavRoutes.ComposableUtils.symeBexDeeplink())
                 viewModel.checkEligibility(context) {
                     onDeeplink(NavRoutes.ComposableUtils.symeBexDeeplink())
                 }
            else defaultAction(it)
        }
    }

    override fun invoke(p1: SearchData) {
        onOfferClicked(p1)
    }
}
