/*
 * Supplies lazy-list item content for e-commerce carousels. For each index it renders the widget
 * at that position in widgets with a CarouselItemIndexHandler as its click handler, then logs the
 * widget view under the carousel's one-based index.
 */
package app.dashboard.carousel

import app.widget.WidgetOmnoECommerce
import app.analytics.AppConfig
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class CarouselSectionContent(
    private val widgets: List<WidgetMainResponseList>,
    private val onCarouselClick: (WidgetCarousal?) -> Unit,
    private val widgetList: List<WidgetMainResponseList>,
    private val carouselIndex: Int,
    private val widgetTitle: String?
) : @Composable LazyItemScope.(Int) -> Unit by { index ->
    WidgetOmnoECommerce(
        widgetData = widgets[index],
        onWidgetClick = CarouselItemIndexHandler(onCarouselClick, widgetList, carouselIndex)
    )
    logEventsOfWidget(widgetTitle, carouselIndex + 1, widgetList, AppConfig.sessionId())
}
