/*
 * Supplies the content for each position of a lazy carousel list. An instance is passed as the
 * item lambda, and invoke forwards the position to renderItem. renderItem draws the entry, reports
 * clicks to the caller and to analytics, and logs a display event.
 */
package app.myworld.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.trackCarouselItemClick

/**
 * index is the widget's position on the screen and is reported one-based, so widget 0 is logged as
 * order 1.
 */
class CarouselItemsContent(
    private val items:List<CarouselWidgetList?>,
    private val onItemSelected: (CarouselWidgetList?) -> Unit,
    private val widgetMainResponse : WidgetMainResponseList,
    private val index: Int
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    fun renderItem(it: Int) {
        val item = items[it]
        videoListItem(item) { selectedItem ->
            // ✅ Track click

            onItemSelected(selectedItem)
            // Runs after the caller's handler. Null fields are sent as empty strings, and the item
            // order is one-based, so position 2 is sent as 3.
            trackCarouselItemClick(
                contentName = selectedItem.title ?: "",
                widgetId = selectedItem.widgetId ?: "",
                widgetName = widgetMainResponse.widgetTypeFormated + " - " + (widgetMainResponse.displayDesign ?: ""),
                widgetType = widgetMainResponse.displayDesign ?: "",
                widgetSubType = selectedItem.redirectionType,
                positionTabName = AppConfig.currentTabName(),
                positionWidgetOrder = (index + 1),
                itemOrderInWidget = it + 1
            )
        }

        // ✅ Track display of item
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the item enters composition, so an item
            // scrolled off and back is logged again.
            AnalyticsLogger.logCarouselTracking(
                item?.widgetId ?: "",
                widgetMainResponse.widgetTypeFormated + " - " + widgetMainResponse.displayDesign,
                widgetMainResponse.displayDesign,
                AppConfig.currentTabName(),
                AppConfig.currentTabName(),
                (index + 1)
            )
        }
    }

    @Composable
    override fun invoke(p1: LazyItemScope, it: Int) {
        renderItem(it)
    }
}
