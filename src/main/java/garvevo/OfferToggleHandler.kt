/*
 * Reacts to an offer card action that gives the offer and a boolean. It copies the popup model
 * with actionType "subscribe" and that offer, raising one of two popup flags, and sends the copy
 * to the view model. It then reports the widget to openCarouselItem.
 */
package garvevo

import androidx.compose.runtime.MutableIntState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.analytics.ScreenNames
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dashboard.navgraph.openCarouselItem

class OfferToggleHandler(
    private val dashboardViewModel: DashboardViewModel,
    private val popupData: PopUpOpenCloseAndDataModel,
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val pageIndex: MutableIntState
) : (OfferObject, Boolean) -> Unit {

    /**
     * The parameters are forwarded in order, as the offer and the flag.
     */
    override fun invoke(p1: OfferObject, p2: Boolean) {
        onOfferToggled(p1, p2)
    }

    fun onOfferToggled(offer: OfferObject, isEnabled: Boolean) {
        // When enabled (the card's subscribe button), the offer's detail popup opens; otherwise (a
        // tap on the card) the confirmation popup.
        if (isEnabled) {
            // Both branches keep every other field of popupData and change only the popup flag,
            // actionType and offer.
            dashboardViewModel.updatePopUpData(
                popupData.copy(
                    isShowPackageDetailPopup = true,
                    actionType = "subscribe",
                    offerObject = offer
                )
            )
        } else {
            dashboardViewModel.updatePopUpData(
                popupData.copy(
                    isShowConfirmationPopupForPackages = true,
                    actionType = "subscribe",
                    offerObject = offer
                )
            )
        }
        // This report uses the widget's own title, type and redirection type rather than a
        // carousel item's. secPosition is the value from getPageIndex on the shared pageIndex plus
        // one, so page 0 is sent as 1. Position is one-based in the same way.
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
