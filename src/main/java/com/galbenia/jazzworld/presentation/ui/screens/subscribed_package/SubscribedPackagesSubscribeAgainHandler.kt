package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData

internal class SubscribedPackagesSubscribeAgainHandler(
    private val subScribedPackageViewModel: SubScribedPackageViewModel
) : (OfferObject) -> Unit {
    override fun invoke(offerObject: OfferObject) {
        // The action string is sent on confirmation; "subscribe" opens the
        // confirmation popup for this offer.
        val popUpModel = PopUpData(
            isShowConfirmationPopupForPackages = true, actionType = "subscribe", offerObject = offerObject
        )
        subScribedPackageViewModel.updatePopUpModel(popUpModel)
    }
}
