/*
 * Collects offer objects and, for each one with an offer id, asks the dashboard view model to show
 * the package detail pop-up with a subscribe action from the dashboard. The pop-up data is copied
 * from the base model given at construction.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.flow.FlowCollector

class PackagesOfferDetailCollector(
    private val viewModel: DashboardViewModel,
    private val packagesPopUpUpdateModel: PopUpData
) : FlowCollector<OfferObject> {

    override suspend fun emit(value: OfferObject) {
        onOfferDetail(value)
    }

    private suspend fun onOfferDetail(offer: OfferObject) {
        // Offers whose id Tools.hasValue rejects are dropped, and the pop-up is left unchanged.
        if (Tools.hasValue(offer.offerId))
            viewModel.updatePackagesPopUp(
                packagesPopUpUpdateModel.copy(isShowPackageDetailPopup = true, sourceScreen = "dashboard",
                    offerObject = offer, actionType = "subscribe")
            )
    }
}
