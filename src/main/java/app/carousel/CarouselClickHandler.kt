/*
 * Wraps an item callback so one function value forwards the clicked item and then logs a widget
 * click, using the widget list and index fixed at construction.
 */
package app.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.analytics.AppConfig
import dashboard.navgraph.ShopNavGraphKt

/** Forwards a carousel click and logs it with the widget's position. */
internal class CarouselClickHandler(
    private val onItemClick: (CarouselWidgetList) -> Unit,
    private val widgetList: WidgetMainResponseList,
    private val index: Int
) : (CarouselWidgetList) -> Unit {

    /**
     * Missing title, widget id, widget type or design are logged as empty strings.
     */
    fun onCarouselClick(carousalWidget: CarouselWidgetList) {
        onItemClick(carousalWidget)
        // Position is one-based, so index 0 logs as 1.
        ShopNavGraphKt.logWidgetClick(
            title = carousalWidget.title ?: "",
            widgetId = carousalWidget.widgetId ?: "",
            widgetType = widgetList.widgetTypeFormated ?: "",
            displayDesign = widgetList.displayDesign ?: "",
            redirectionType = carousalWidget.redirectionType,
            screenName = AppConfig.screenName(),
            position = this.index + 1,
            level = 1
        )
    }

    /**
     * Lets the handler be passed wherever a plain item callback is expected.
     */
    override fun invoke(carousalWidget: CarouselWidgetList) = onCarouselClick(carousalWidget)
}
