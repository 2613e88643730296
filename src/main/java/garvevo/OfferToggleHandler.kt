package garvevo

import androidx.compose.runtime.MutableIntState
import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppConstants.ScreenNames
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dashboard.navgraph.openCarouselItem

/**
 * Handles an offer toggle from the widget: updates the shop popup, then reports the open.
 */
class OfferToggleHandler(
    private val dashboardViewModel: DashboardViewModel,
    private val popupData: PopUpOpenCloseAndDataModel,
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val pageIndex: MutableIntState
) : (OfferObject, Boolean) -> Unit {

    override fun invoke(p1: OfferObject, p2: Boolean) {
        onOfferToggled(p1, p2)
    }

    fun onOfferToggled(offer: OfferObject, isEnabled: Boolean) {
        // When enabled, the popup opens as a view-more with the primary label; otherwise as a
        // toggled offer from the account tab offer list with isShowPopUp false.
        if (isEnabled) {
            dashboardViewModel.updateShopPopUpEvent(
                popupData.copy(
                    isViewMoreClicked = true,
                    subscribe = "subscribe",
                    offerObjectItem = offer,
                    isAccountTabPopupRequired = false,
                    accountsEditPrimaryWorkLabel = AppConfig.getPrimaryLabel()

                )
            )
        } else {
            dashboardViewModel.updateShopPopUpEvent(
                popupData.copy(
                    isToggleEnable = true,
                    subscribe = "subscribe",
                    offerObjectItem = offer,
                    isAccountTabOfferListRequired = true,
                    isShowPopUp = false,
                    isAccountTabPopupRequired = false
                )
            )
        }
        // Both branches report the open with 1-based positions; secPosition comes from the current
        // page index, for example page 0 gives 1.
        openCarouselItem(
            carouselItem = widget.widgetTitle.orEmpty(),
            widgetId = widget.widgetId.orEmpty(),
            widgetTypeFormated = widget.widgetTypeFormated.orEmpty(),
            widgetHeading = widget.widgetHeading,
            widgetUrl = widget.redirectionType,
            screenNames = ScreenNames.getDashboardScreen(),
            position = position + 1,
            secPosition = getPageIndex(pageIndex) + 1,
        )
    }
}
