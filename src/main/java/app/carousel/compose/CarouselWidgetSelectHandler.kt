package app.carousel.compose

import androidx.compose.runtime.MutableState
import app.toggle.state.ToggleState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Widget select in carousel: call onSelect with widget and selected tab type.
 */
internal class CarouselWidgetSelectHandler(
    private val onSelect: (CarouselWidgetList, String?) -> Unit,
    private val selectedTab: MutableState<ToggleState?>
) : (CarouselWidgetList) -> Unit {
    override fun invoke(widget: CarouselWidgetList) {
        // Tab type is read when clicked, so it is null while no tab is selected.
        onSelect(widget, selectedTab.value?.selectedType)
    }
}
