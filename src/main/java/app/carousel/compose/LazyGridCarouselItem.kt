/*
 * Renders one lazy grid cell. It looks up the widget at the given index and shows it as a
 * CompanyItem. Selecting that item reports the widget together with the selected tab's type.
 */
package app.carousel.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.toggle.state.ToggleState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Lazy grid item content: shows CompanyItem for the widget at the given index.
 */
internal class LazyGridCarouselItem(
    private val widgets: List<CarouselWidgetList>,
    private val onSelect: (CarouselWidgetList, String?) -> Unit,
    private val selectedTab: MutableState<ToggleState?>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        val item = widgets[index]

        CompanyItem(
            widgetDetail = item,
            onSelectedWidget = remember(onSelect) {
                // The handler is remembered with onSelect as its only key. It reads
                // selectedTab.value when invoked, so it reports the tab selected at that moment,
                // not when it was built.
                CarouselWidgetSelectHandler(onSelect, selectedTab)
            }
        )
    }
}
