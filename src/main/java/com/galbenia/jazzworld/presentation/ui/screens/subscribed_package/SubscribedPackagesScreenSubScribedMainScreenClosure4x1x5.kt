package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData

internal class SubscribedPackagesScreenSubScribedMainScreenClosure4x1x5(
    private val subScribedPackageViewModel: SubScribedPackageViewModel
) : (OfferObject) -> Unit {
    override fun invoke(offerObject: OfferObject) {
        // "unsubscribe" must match the check in the offer-detail handler exactly, or the
        // unsubscribe call is skipped.
        val popUpModel = PopUpData(
            showLoader = true,
            action = "unsubscribe",
            offerObject = offerObject
        )
        subScribedPackageViewModel.showPopup(popUpModel)
    }
}
