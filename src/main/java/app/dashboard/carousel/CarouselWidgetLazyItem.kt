/*
 * Renders a carousel row. It converts widgetList into carousel cards, takes the widget id from the
 * first card and the heading from the first widget, falling back to "" when either list is empty.
 * The click handler and the scroll handler both receive the same remembered page index, which
 * starts at 0. Both handlers go to FlashContent along with a no-op drag callback, and widget
 * events are logged last.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import app.carousel2.FlashContent
import app.util.toCarousalWidgetIdLists
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope

class CarouselWidgetLazyItem(
    private val groupItems: List<WidgetMainResponseList>,
    private val widgetList: List<WidgetMainResponseList>,
    private val onCardClicked: Function1<*, *>,
    private val index: Int,
    private val onPageChanged: Function1<*, *>,
    private val scope: CoroutineScope,
    private val screenName: String,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, itemIndex: Int) {
        groupItems[itemIndex]

        // The page index is remembered once per composition slot. It is not a key of the handlers
        // below, so rebuilding a handler keeps the current page.
        val currentPageState = remember { mutableIntStateOf(0) }

        val carouselList = toCarousalWidgetIdLists(widgetList)

        val widgetId = carouselList.firstOrNull()?.widgetId ?: ""

        val heading = widgetList.firstOrNull()?.widgetHeading ?: ""

        // The card handler is rebuilt whenever the callback, the card list, widgetList or index
        // changes.
        val onCardClick = remember(onCardClicked, carouselList, widgetList, index) {
            CarouselCardHandler(
                onCardClicked = onCardClicked,
                carouselList = carouselList,
                widgets = widgetList,
                index = index,
                currentPageState = currentPageState)
        }

        // The scroll handler is rebuilt only when the coroutine scope changes.
        val onCarouselScrolled = remember(scope) {
            PageSelectHandler(
                coroutineScope = scope,
                currentPageState = currentPageState)
        }

        // NoOpCallback is passed as the drag callback.
        val onCarouselDrag = remember { NoOpCallback }

        FlashContent(
            useTopPadding = true,
            widgetFlashDetailList = carouselList,
            widgetId = widgetId,
            heading = heading,
            onCardClicked = onCardClick,
            onPageChanged = onPageChanged,
            onCarouselScrolled = onCarouselScrolled,
            onCarouselDrag = onCarouselDrag)

        // positionNo is index + 1, so the first row reports 1.
        logEventsOfWidget(
            screenName = screenName,
            positionNo = index + 1,
            it = widgetList)
    }
}
