/*
 * Renders the grouped widget at itemIndex as a carousel section with tabIndex fixed at 1. The
 * selection callback is wrapped in a handler, and widget events are logged with a 1-based
 * position.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dashboard.widgets.WidgetCarouselSection
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class GroupedWidgetLazyItem(
    private val groupItems: List<WidgetMainResponseList>,
    private val onCarouselSelect: Function1<*, *>,
    private val screenName: String,
    private val index: Int,
    private val widgetList: List<WidgetMainResponseList>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, itemIndex: Int) {
        val widget = groupItems[itemIndex]

        // The wrapper is rebuilt only when onCarouselSelect changes, so recompositions reuse the
        // same handler instance.
        val onSelect = remember(onCarouselSelect) {
            CarouselSelectHandler(onCarouselSelect)
        }

        WidgetCarouselSection.show(
            groupWidgets = widget,
            tabIndex = 1,
            onCarouselSelect = onSelect)

        logEventsOfWidget(
            screenName = screenName,
            positionNo = index + 1,
            it = widgetList)
    }
}
