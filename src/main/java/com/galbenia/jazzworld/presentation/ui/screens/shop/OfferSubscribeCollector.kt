package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.State
import app.balance.model.TryAgainPopupData
import uievents.ShopEvent
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.flow.FlowCollector

// Shows the subscribe pop-up for each emitted offer that has an id, and a subscription's answer:
// the success pop-up when accepted, the try-again pop-up with the server's message when refused.
internal class OfferSubscribeCollector(
    private val shopViewModel: ShopViewModel,
    private val popUpState: State<PopUpData>
) : FlowCollector<ShopEvent> {
    override suspend fun emit(value: ShopEvent) {
        // Offers without an id are skipped silently.
        if (value is ShopEvent.Offer && Tools.hasValue(value.offer.offerId)) {
            // Starts from the current pop-up data and overrides only the cancel and buy flags, the
            // offer and the title.
            shopViewModel.setShopPopUpUpdateModel(readPopUpModel(popUpState).copy(isShowConfirmationPopupForPackages = true, offerObject = value.offer, actionType = "subscribe"))
        }
        if (value is ShopEvent.OfferUpdate) shopViewModel.setShopPopUpUpdateModel(readPopUpModel(popUpState).copy(isShowConfirmationPopupForPackages = false, isShowSuccessDialogPopup = true, offerObject = value.offer))
        if (value is ShopEvent.BottomLabel) shopViewModel.setShopPopUpUpdateModel(readPopUpModel(popUpState).copy(isShowConfirmationPopupForPackages = false, tryAgainPopUpData = TryAgainPopupData(description = value.message.ifEmpty { null }, showTryAgainPopup = true)))
    }
}
