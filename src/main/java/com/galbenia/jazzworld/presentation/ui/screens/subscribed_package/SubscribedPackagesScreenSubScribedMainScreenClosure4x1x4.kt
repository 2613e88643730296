package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData

internal class SubscribedPackagesScreenSubScribedMainScreenClosure4x1x4(
    private val subScribedPackageViewModel: SubScribedPackageViewModel
) : (OfferObject) -> Unit {
    override fun invoke(offerObject: OfferObject) {
        // The action string is read back when offer details arrive; "subscribe" leads to the
        // subscription dialog.
        val popUpModel = PopUpData(
            showLoader = true, action = "subscribe", offerObject = offerObject
        )
        subScribedPackageViewModel.showPopup(popUpModel)
    }
}
