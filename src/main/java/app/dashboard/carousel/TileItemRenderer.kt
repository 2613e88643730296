/*
 * Renders the widget at a lazy-list index through GridHelper and turns each item click inside it
 * into a navigation callback plus a carousel analytics event. The click lambda is remembered per
 * onWidgetClick and widgets, so it is rebuilt only when either changes, and it reads widget
 * metadata from the first entry of widgets. Every composition also logs the widget for sectionKey
 * at depth + 1.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.grid.GridHelper
import app.util.AppConstants
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.logCarouselClick

class TileItemRenderer(private val items: List<WidgetMainResponseList>, private val onWidgetClick: (WidgetCarousalModel?) -> Unit, private val widgets: List<WidgetMainResponseList>, private val sectionKey: String, private val depth: Int) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val widget = items.get(index)

        val noOpConsumer = androidx.compose.runtime.remember { NoOpWidgetConsumer }
        val stableOnWidgetClick = androidx.compose.runtime.remember(onWidgetClick, widgets) {
            { item: CarouselWidgetList?, clickedIndex: Int ->
                onWidgetClick.invoke(item?.toWidgetCarousalModel())

                val itemId = item?.title
                val sessionId = AppConstants.ScreenNames.SessionIdProvider.sessionId()
                // Clicks arrive zero-based but are logged one-based, so clickedIndex 0 becomes
                // position 1.
                val position = clickedIndex + 1

                // The click is logged under a fixed screen id and tecVersion 1, independent of
                // depth. A null item still forwards null to onWidgetClick and logs null ids.
                logCarouselClick(
                    screenId = "Movies",
                    itemId = itemId,
                    widgetId = this@TileItemRenderer.widgets.firstOrNull()?.widgetId ?: "",
                    widgetName = this@TileItemRenderer.widgets.firstOrNull()?.widgetTypeFormated,
                    carouselId = this@TileItemRenderer.widgets.firstOrNull()?.widgetHeading ?: "",
                    deepLink = item?.redirectionType,
                    sessionId = sessionId,
                    position = position,
                    tecVersion = 1,
                    itemType = this@TileItemRenderer.widgets.firstOrNull()?.widgetTypeFormated,
                    partnerId = item?.partnerId,
                    forDate = item?.forDate
                )
            }
        }

        GridHelper.render(widget, noOpConsumer, stableOnWidgetClick)
        logEventsOfWidget(sectionKey, depth + 1, widgets)
    }
}
