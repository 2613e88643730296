/*
 * Handles a tap on a carousel entry as a two-argument function. An entry whose redirection type is
 * the section-scroll type becomes a pending scroll request held in two MutableState values shared
 * with whoever created them. Any other entry is converted and passed to onWidgetClick. In both
 * cases a slider analytics event is logged afterwards.
 */
package app.dashboard.carousel

import androidx.compose.runtime.MutableState
import app.util.AppConstants
import app.util.stripHtml
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.logCarouselWidgetEvent

internal class CarouselItemClickHandler(
    private val onWidgetClick: (WidgetCarousal?) -> Unit,
    private val widgetList: List<WidgetMainResponseList>,
    private val pendingScrollKey: MutableState<String?>,
    private val scrollIndex: MutableState<Int>
) : (CarouselWidgetList?, Int) -> Unit {

    override fun invoke(carouselWidgetList: CarouselWidgetList?, index: Int) {
        // In-screen redirection: remember the target and bump the counter so the screen reacts to it.
        if (carouselWidgetList?.redirectionType == AppConstants.DigitKeys.DeeplinkTypes.sectionScroll) {
            println("carouselWidgetList.deeplinkIdentifier ${carouselWidgetList?.deeplinkIdentifier}")
            pendingScrollKey.value = carouselWidgetList?.deeplinkIdentifier
            // Incrementing the counter means a second tap on the same target still changes state,
            // because writing an equal key into pendingScrollKey again would leave that state
            // unchanged.
            scrollIndex.value += 1
        } else {
            onWidgetClick.invoke(carouselWidgetList?.toWidgetCarousalModel())
        }
        // Widget metadata comes only from the first entry of widgetList, with empty-string
        // fallbacks for name and asset name when the list is empty. Position is one-based, so
        // index 0 is logged as 1, and widgetCount is always 1.
        logCarouselWidgetEvent(
            eventType = "Slider",
            assetId = carouselWidgetList?.title?.stripHtml(),
            widgetName = widgetList.firstOrNull()?.widgetId ?: "",
            widgetType = widgetList.firstOrNull()?.widgetTypeFormated,
            assetName = widgetList.firstOrNull()?.widgetHeading ?: "",
            redirectionType = carouselWidgetList?.redirectionType,
            sessionId = AppConstants.ScreenNames.SessionIdProvider.sessionId(),
            position = index + 1,
            widgetCount = 1,
            packageMsisdn = widgetList.firstOrNull()?.widgetTypeFormated,
            partnerId = carouselWidgetList?.partnerId,
            widgetTag = carouselWidgetList?.forDate
        )
    }
}
