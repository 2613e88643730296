/*
 * Routes a tapped offer. A keyword made only of digits opens the package pop-up through the view
 * model, and any other or null keyword goes to the other-offer callback.
 */
package app.dashboard.carousel

import android.text.TextUtils
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class OfferDigitsClickHandler(
    private val viewModel: DashboardViewModel,
    private val popUpData: PopUpOpenCloseAndDataModel,
    private val onOtherOfferClick: (SearchData) -> Unit
) : (SearchData) -> Unit {
    override fun invoke(searchData: SearchData) {
        val identifier = searchData.searchKeyword
        // A numeric identifier marks an offer that opens in the package pop-up.
        if (identifier != null && TextUtils.isDigitsOnly(identifier)) {
            // A numeric keyword requires data to be an OfferObject, or the cast throws
            // ClassCastException. The pop-up model is a copy of popUpData with these fields set,
            // so the constructor value itself is left unchanged.
            val model = popUpData.copy(
                rechargePackage = true,
                packagesKey = "key_dynamic_widget_packages",
                ppData = searchData.data as OfferObject,
                from = "Dashboard Screen"
            )
            viewModel.updateShopPopUpEvent(model)
        } else {
            onOtherOfferClick.invoke(searchData)
        }
    }
}
