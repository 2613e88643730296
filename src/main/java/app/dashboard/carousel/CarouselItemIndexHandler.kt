/*
 * Handles a tap on an e-commerce carousel entry: it converts the entry, passes it to the click
 * callback, then sends a widget click event.
 */
package app.dashboard.carousel

import app.analytics.AppConfig
import app.mainscreen.sendWidgetClickEvent
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class CarouselItemIndexHandler(
    private val onCarouselClick: (WidgetCarousal?) -> Unit,
    private val widgetList: List<WidgetMainResponseList>,
    private val carouselIndex: Int
) : (CarouselWidgetList?, Int) -> Unit {

    override fun invoke(carouselWidgetList: CarouselWidgetList?, index: Int) {
        onCarouselClick.invoke(carouselWidgetList?.toWidgetCarousalModel())
        // widgetCount carries the carousel's one-based index and position the entry's one-based
        // index. For example, the third entry of the first carousel logs widgetCount 1 and
        // position 3. The title is sent as it is, without stripping HTML.
        sendWidgetClickEvent(
            assetId = carouselWidgetList?.title,
            widgetName = widgetList.firstOrNull()?.widgetId ?: "",
            widgetType = widgetList.firstOrNull()?.widgetTypeFormated,
            assetName = widgetList.firstOrNull()?.widgetHeading,
            redirectionType = carouselWidgetList?.redirectionType,
            sessionId = AppConfig.sessionId(),
            widgetCount = carouselIndex + 1,
            position = index + 1
        )
    }
}
