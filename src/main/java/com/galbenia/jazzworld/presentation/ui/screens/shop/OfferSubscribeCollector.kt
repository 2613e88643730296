package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.State
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.flow.FlowCollector

// Shows the subscribe pop-up for each emitted offer that has an id.
internal class OfferSubscribeCollector(
    private val shopViewModel: ShopViewModel,
    private val popUpState: State<PopUpData>
) : FlowCollector<OfferObject> {
    override suspend fun emit(value: OfferObject) {
        // Offers without an id are skipped silently.
        if (Tools.hasValue(value.offerId)) {
            // Starts from the current pop-up data and overrides only the cancel and buy flags, the
            // offer and the title.
            shopViewModel.showPopUp(getPopUpModel(popUpState).copy(showCancelButton = true, buyButton = true, dataObject = value, title = "subscribe"))
        }
    }
}
