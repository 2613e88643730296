/*
 * Collects OfferObject values and, for each one whose offerId passes AppUtils.isNotEmptyString,
 * logs it with both values of the held pair, then opens the offer detail page for subscription. It
 * does this by pushing to the ShopViewModel a copy of the popup model obtained from the Compose
 * state, so popup fields not set here carry over.
 */
package app.mainscreen

import androidx.compose.runtime.State
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopViewModel
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.flow.FlowCollector

internal class OfferDetailEmitter(
    private val pair: Pair<*, *>,
    private val viewModel: ShopViewModel,
    private val state: State<PopUpOpenCloseAndDataModel>
) : FlowCollector<OfferObject> {

    override suspend fun emit(value: OfferObject) {
        // Values that fail this check are dropped with no log and no model change.
        if (AppUtils.isNotEmptyString(value.offerId)) {
            val offersRes = value
            val TAG = "TAG_CAROUSAL_CLICKED"
            AppLogger.debug(
                TAG,
                "packagesPopUpUpdateModelOfferDetail: ${offersRes.offerId}, first:${pair.first}, second:${pair.second}"
            )
            viewModel.updatePopUpModel(
                popUpModelValue(state).copy(
                    showOfferDetailPage = true,
                    fromWhere = "OfferDetail",
                    shopActionType = "subscribe",
                    mBottomBarIconStateRasha = viewModel.popUpFlags().second as Boolean?,
                    packagesList = viewModel.popUpFlags().first as Boolean?,
                    myOffersDetailsResponse = offersRes
                )
            )
        }
    }
}
