/*
 * Supplies lazy-list item content for carousels drawn as header cards. invoke forwards each
 * position to renderItemWithHeader, which draws the entry through menuOptionsCard, passes header
 * clicks to onHeaderClick and logs a display event.
 */
package app.myworld.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class CarouselItemsWithHeader(
    private val items: List<CarouselWidgetList?>,
    private val widgetMainResponse : WidgetMainResponseList,
    private val index: Int,
    private val onHeaderClick: (CarouselWidgetList?, Int) -> Unit
):@Composable LazyItemScope.(Int) -> Unit {

    @Composable
    fun renderItemWithHeader(it: Int)
    {
        val item = items.get(it)
        // Passes the widget order one-based along with a fixed 1, and sends a null
        // widgetTypeFormated as an empty string.
        menuOptionsCard(item, widgetMainResponse.widgetTypeFormated ?: "", widgetMainResponse, index + 1, 1, onHeaderClick)
        // ✅ Track display of item
        LaunchedEffect(Unit) {
            // Runs once per entry into composition, keyed on Unit, with the same fields as the
            // plain carousel's display event.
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
        renderItemWithHeader(it)
    }
}
