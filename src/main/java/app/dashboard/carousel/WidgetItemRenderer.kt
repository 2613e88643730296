/*
 * Renders the widget at a lazy-list index as a top-picks carousel and turns each item click into a
 * navigation callback plus a carousel analytics event. The remembered click lambda is rebuilt only
 * when onWidgetClick or widgets changes. It converts the clicked item before forwarding it and
 * takes the widget id, type and heading from the first entry of widgets. Each composition then
 * logs the widget for sectionKey at depth + 1.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.toppicks.WidgetTopPickCarousel
import app.util.AppConstants
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.logCarouselClick

class WidgetItemRenderer(private val items: List<WidgetMainResponseList>, private val onWidgetClick: (WidgetCarousalModel?) -> Unit, private val widgets: List<WidgetMainResponseList>, private val sectionKey: String, private val depth: Int) :
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val widget = items.get(index)
        val noOpHandler = androidx.compose.runtime.remember { NoOpWidgetListHandler }
        val stableOnWidgetClick = androidx.compose.runtime.remember(onWidgetClick, widgets) {
            { item: CarouselWidgetList?, clickedIndex: Int ->
                onWidgetClick.invoke(item?.toWidgetCarousalModel())

                val itemId = item?.title
                val sessionId = AppConstants.ScreenNames.SessionIdProvider.sessionId()
                // Positions are reported one-based, so the first item (clickedIndex 0) is logged
                // as position 1.
                val position = clickedIndex + 1

                // tecVersion is fixed at 1 here, even though the widget-level log uses depth + 1.
                // An empty widgets list logs empty widget and carousel ids.
                logCarouselClick(
                    screenId = "TopPick",
                    itemId = itemId,
                    widgetId = this@WidgetItemRenderer.widgets.firstOrNull()?.widgetId ?: "",
                    widgetName = this@WidgetItemRenderer.widgets.firstOrNull()?.widgetTypeFormated,
                    carouselId = this@WidgetItemRenderer.widgets.firstOrNull()?.widgetHeading ?: "",
                    deepLink = item?.redirectionType,
                    sessionId = sessionId,
                    position = position,
                    tecVersion = 1,
                    itemType = this@WidgetItemRenderer.widgets.firstOrNull()?.widgetTypeFormated,
                    partnerId = item?.partnerId,
                    forDate = item?.forDate
                )
            }
        }

        WidgetTopPickCarousel(widget, noOpHandler, stableOnWidgetClick)
        logEventsOfWidget(sectionKey, depth + 1, widgets)
    }
}
