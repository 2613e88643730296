/*
 * Collects OfferObject values from a flow. For each offer whose id passes the non-empty check, it
 * posts a copy of the given popup model to the dashboard view model's shop popup event.
 */
package garvevo

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class OfferFlowCollector(
    private val dashboardViewModel: DashboardViewModel,
    private val firstFlag: AtomicReference<Boolean?>,
    private val secondFlag: AtomicReference<Boolean?>,
    private val popupData: PopUpOpenCloseAndDataModel
) : FlowCollector<OfferObject> {

    override suspend fun emit(value: OfferObject) {
        // Offers without a usable id are dropped silently.
        if (!AppUtils.isNotEmptyString(value.offerId)) {
            return
        }

        // The flags are read on every emission, so the values last stored in the references apply,
        // and a null flag counts as false.
        dashboardViewModel.updateShopPopUpEvent(
            popupData.copy(
                isViewMoreClicked = firstFlag.get() == true,
                subscribe = "subscribe",
                offerObjectItem = value,
                isToggleEnable = secondFlag.get() == true,
                isAccountTabOfferListRequired = true
            )
        )
    }
}
