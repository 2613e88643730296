package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData

internal class SubscribedPackagesUnsubscribeHandler(
    private val subScribedPackageViewModel: SubScribedPackageViewModel
) : (OfferObject) -> Unit {
    override fun invoke(offerObject: OfferObject) {
        // "unsubscribe" is the action the confirmation sends and the result handler checks;
        // it opens the confirmation popup for this offer.
        val popUpModel = PopUpData(
            isShowConfirmationPopupForPackages = true, actionType = "unsubscribe", offerObject = offerObject
        )
        subScribedPackageViewModel.updatePopUpModel(popUpModel)
    }
}
