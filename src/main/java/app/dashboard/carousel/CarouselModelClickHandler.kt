/*
 * Forwards a tapped, non-null carousel card to onClick and then logs one carousel analytics event
 * for it. Card fields are read straight from the model, widget fields from the first entry of
 * widgets, and the section position from index.
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.analytics.AppConfig as SessionIdProvider
import dashboard.navgraph.trackCarouselEvent

internal class CarouselModelClickHandler(
    private val onClick: (WidgetCarousalModel) -> Unit,
    private val widgets: List<WidgetMainResponseList>,
    private val index: Int
) : (WidgetCarousalModel) -> Unit {

    override fun invoke(widgetCarousalModel: WidgetCarousalModel) {
        sendCarouselModelAnalytics(widgetCarousalModel)
    }

    // Forwards the clicked card and reports it to analytics; the carousel type keeps its default.
    internal fun sendCarouselModelAnalytics(widgetCarousalModel: WidgetCarousalModel) {
        onClick(widgetCarousalModel)
        val title = widgetCarousalModel.title
        val widgetID = widgets.firstOrNull()?.widgetId ?: ""
        val widgetTypeFormated = widgets.firstOrNull()?.widgetTypeFormated
        // Unlike the id, the heading has no empty-string fallback, so an empty widgets list logs
        // it as null.
        val widgetHeading = widgets.firstOrNull()?.widgetHeading
        val redirectionType = widgetCarousalModel.redirectionType
        val sessionId = SessionIdProvider.sessionId()
        // One-based section position: index 4 is logged as 5, while the card position is fixed at
        // 1.
        val widgetPosition = index + 1
        val cardCategory = widgetCarousalModel.cardCategory
        val partnerName = widgetCarousalModel.partnerName
        val cardChangeDate = widgetCarousalModel.cardChangeDate
        trackCarouselEvent(
            carouselTitle = title,
            widgetId = widgetID,
            widgetType = widgetTypeFormated,
            widgetTitle = widgetHeading,
            redirectionType = redirectionType,
            sessionId = sessionId,
            widgetPosition = widgetPosition,
            cardPosition = 1,
            cardCategory = cardCategory,
            partnerName = partnerName,

            forDate = cardChangeDate
        )
    }

}
