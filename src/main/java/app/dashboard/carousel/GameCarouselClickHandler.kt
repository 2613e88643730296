/*
 * Handles a tap on a game card. The card is converted and handed to onClick first, and then one
 * analytics event of type Game is sent. Both logged positions vary: the section place comes from
 * the constructor and the card place from the tap.
 */
package app.dashboard.carousel

import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.analytics.AppConfig as SessionIdProvider
import dashboard.navgraph.trackCarouselEvent

/**
 * Click handler for game cards; index is the clicked card's zero-based place and sectionIndex
 * the section's zero-based place.
 */
internal class GameCarouselClickHandler(
    private val onClick: (WidgetCarousalModel?) -> Unit,
    private val widgets: List<WidgetMainResponseList>,
    private val sectionIndex: Int
) : (CarouselWidgetList?, Int) -> Unit {

    override fun invoke(carouselWidgetList: CarouselWidgetList?, index: Int) {
        sendGameAnalytics(carouselWidgetList, index)
    }

    // Forwards the clicked game and reports it to analytics.
    internal fun sendGameAnalytics(carouselWidgetList: CarouselWidgetList?, index: Int) {
        onClick(carouselWidgetList?.toWidgetCarousalModel())
        val title = carouselWidgetList?.title
        // Widget id and heading fall back to an empty string when widgets is empty, while the
        // widget type stays null.
        val widgetID = widgets.firstOrNull()?.widgetId ?: ""
        val widgetTypeFormated = widgets.firstOrNull()?.widgetTypeFormated


        val widgetHeading = widgets.firstOrNull()?.widgetHeading ?: ""
        val redirectionType = carouselWidgetList?.redirectionType
        val sessionId = SessionIdProvider.sessionId()
        // Both positions are one-based, so section 2 and card 0 are logged as widget position 3
        // and card position 1.
        val cardPosition = index + 1
        // The category logged is the first widget's type, not a field of the tapped card. Partner
        // and date come from the card's partnerId and forDate.
        val cardCategory = widgets.firstOrNull()?.widgetTypeFormated
        val partnerName = carouselWidgetList?.partnerId
        val cardChangeDate = carouselWidgetList?.forDate

        trackCarouselEvent(
            carouselType = "Game",
            carouselTitle = title,
            widgetId = widgetID,
            widgetType = widgetTypeFormated,
            widgetTitle = widgetHeading,
            redirectionType = redirectionType,
            sessionId = sessionId,
            widgetPosition = sectionIndex + 1,
            cardPosition = cardPosition,
            cardCategory = cardCategory,
            partnerName = partnerName ,
            forDate = cardChangeDate
        )
    }

}
