package app.carousel.compose

import androidx.compose.runtime.MutableState
import app.toggle.state.ToggleState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Tab click: stores the clicked tab as selected, then passes it to trackWidgetView
 * together with the widget list and page index.
 */
internal class CarouselItemClickHandler(
    private val list: List<CarouselWidgetList>,
    private val index: Int,
    private val selectedTab: MutableState<ToggleState?>
) : (ToggleState) -> Unit {
    override fun invoke(item: ToggleState) {
        // Selection is written before tracking, so the new tab is already selected when the view
        // is tracked.
        selectedTab writeSelectedTab item
        // Tracking uses the list and page index fixed at construction, not the current ones.
        trackWidgetView(item, list, index)
    }
}
