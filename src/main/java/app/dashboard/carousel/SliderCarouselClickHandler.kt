/*
 * Handles a tap on a slider card. A deeplink slide writes its identifier into the shared string
 * state, and any other slide is converted and passed to onClick. In both cases one analytics event
 * of type Slider is sent. The title is stripped of HTML before logging, and widget fields come
 * from the first entry of widgets.
 */
package app.dashboard.carousel

import androidx.compose.runtime.MutableState
import app.util.stripHtml
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.trackCarouselEvent

internal class SliderCarouselClickHandler(
    private val onClick: (WidgetCarousalModel?) -> Unit,
    private val widgets: List<WidgetMainResponseList>,
    private val state: MutableState<String?>
) : (CarouselWidgetList?, Int) -> Unit {

    override fun invoke(carouselWidgetList: CarouselWidgetList?, index: Int) {
        sendSliderAnalytics(carouselWidgetList, index)
    }

    // Deeplink slides store their identifier in the state; others are forwarded as a carousel model.
    internal fun sendSliderAnalytics(carouselWidgetList: CarouselWidgetList?, index: Int) {
        if (carouselWidgetList?.redirectionType == DeeplinkTypes.getDeeplinkType()) {
            val carouselWidgetList2: CarouselWidgetList = carouselWidgetList!!
            val message = "carouselWidgetList.deeplinkIdentifier " + carouselWidgetList2.deeplinkIdentifier
            // Prints the identifier to standard output before storing it.
            println(message)

            state.setStringStateValue(value = carouselWidgetList.deeplinkIdentifier)
        } else {
            onClick(carouselWidgetList?.toWidgetCarousalModel())
        }
        // A null title stays null, since stripHtml runs only inside let.
        val string = carouselWidgetList?.title?.let { stripHtml(it) }

        val widgetID = widgets.firstOrNull()?.widgetId ?: ""
        val widgetTypeFormated = widgets.firstOrNull()?.widgetTypeFormated
        val widgetHeading = widgets.firstOrNull()?.widgetHeading ?: ""
        val redirectionType = carouselWidgetList?.redirectionType
        val sessionId = SessionIdProvider.sessionId()
        // Here the tapped card's index sets the widget position, so card 2 is logged as 3, while
        // the card position stays 1.
        val widgetPosition = index + 1
        // The category is the first widget's type. Partner and date come from the card's partnerId
        // and forDate.
        val cardCategory = widgets.firstOrNull()?.widgetTypeFormated
        val partnerName = carouselWidgetList?.partnerId
        val cardChangeDate = carouselWidgetList?.forDate

        trackCarouselEvent(
            carouselType = "Slider",
            carouselTitle = string,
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
