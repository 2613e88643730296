/*
 * Turns a tap on a banner card into two effects. First the card, converted to a carousel model, is
 * handed to the onClick callback. Then one analytics event of type Banner is sent through
 * trackCarouselEvent. Widget identity fields come from the first entry of widgets, card fields
 * from the tapped item, and the section position from index.
 */
package app.dashboard.carousel

import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.analytics.AppConfig as SessionIdProvider
import dashboard.navgraph.trackCarouselEvent

internal class BannerCarouselClickHandler(
    private val onClick: (WidgetCarousalModel?) -> Unit,
    private val widgets: List<WidgetMainResponseList>,
    private val index: Int
) : (CarouselWidgetList?) -> Unit {

    override fun invoke(carouselWidgetList: CarouselWidgetList?) {
        sendBannerAnalytics(carouselWidgetList)
    }

    // Forwards the clicked banner and reports it to analytics.
    internal fun sendBannerAnalytics(carouselWidgetList: CarouselWidgetList?) {
        val bannerObject = carouselWidgetList?.toWidgetCarousalModel()
        onClick(carouselWidgetList?.toWidgetCarousalModel())
        val title = carouselWidgetList?.title
        // An empty widgets list gives an empty id and heading, while the widget type stays null.
        val widgetID = widgets.firstOrNull()?.widgetId ?: ""
        val widgetTypeFormated = widgets.firstOrNull()?.widgetTypeFormated
        val widgetHeading = widgets.firstOrNull()?.widgetHeading ?: ""
        val redirectionType = carouselWidgetList?.redirectionType
        val sessionId = SessionIdProvider.sessionId()
        // Position is one-based, so the section at index 0 is logged as 1. The card position is
        // always 1.
        val widgetPosition = index + 1
        // These three come from the converted model, so all are null when the tapped item is null.
        val cardCategory = bannerObject?.cardCategory
        val partnerName = bannerObject?.partnerName
        val cardChangeDate = bannerObject?.cardChangeDate
        trackCarouselEvent(
            carouselType = "Banner",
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
