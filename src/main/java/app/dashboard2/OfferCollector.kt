/*
 * Turns each emitted OfferObject with a non-empty offerId into a subscribe popup request: it
 * copies packageState with the two flags read from offerDetailState, marks the action as subscribe
 * with isSubUnSub set, and sends the result to updateShopPopUpEvent.
 */
package app.dashboard2

import androidx.compose.runtime.State
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.flow.FlowCollector

class OfferCollector (
    private val model: DashboardViewModel,
    private val packageState: PopUpOpenCloseAndDataModel,
    private val offerDetailState: State<Pair<Boolean, Boolean>>
) : FlowCollector<OfferObject> {
    override suspend fun emit(value: OfferObject) {
        if (AppUtils.isNotEmptyString(value.offerId)) {
            // The pair's first value drives the disclaimer dialog and its second the return-amount
            // popup; offers with an empty offerId are dropped with no update.
            val model_ = packageState.copy(
                isShowReturnAmountPopup = readOfferDetailPair(offerDetailState).second,
                isShowDisclaimerDialog = readOfferDetailPair(offerDetailState).first,
                isSubUnSub = true,
                productCodeCacheKey = "",
                actionType = "subscribe",
                offerObject = value
            )
            model.updateShopPopUpEvent(model_)
        }
    }
}
