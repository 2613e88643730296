/*
 * Handles selecting an offer card at an index. It first passes the index to setPageIndex with the
 * shared pageIndex state, then logs an offer-selected analytics event for the dashboard screen
 * with the widget's details.
 */
package garvevo

import androidx.compose.runtime.MutableIntState
import app.analytics.AnalyticsLogger
import app.analytics.ScreenNames2
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class OfferSelectionHandler(
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val pageIndex: MutableIntState
) : (OfferObject, Int) -> Unit {

    override fun invoke(offer: OfferObject, index: Int) {
        onOfferSelected(offer, index)
    }

    fun onOfferSelected(offer: OfferObject, index: Int) {
        setPageIndex(pageIndex, index)
        // Both positions are logged one-based, so widget position 2 and card index 0 are reported
        // as 3 and 1.
        AnalyticsLogger.logOfferSelectedEvent(
            screenName = ScreenNames2.getDashboardScreenValue(),
            offerName = offer.offerName,
            widgetId = widget.widgetId.orEmpty(),
            widgetType = widget.widgetTypeFormated,
            widgetHeading = widget.widgetHeading,
            position = position + 1,
            cardPosition = index + 1
        )
    }
}
