/*
 * Records a card selection by writing the index first and then the item into the two states shared
 * with CarouselIndexedItemContent, which compares that index to mark a row selected.
 */
package app.faith.fitrana

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Stores the selected index and the selected carousel item.
 */
internal class CarouselSelectHandler(
    private val selectedIndex: MutableIntState,
    private val carouselState: MutableState<CarouselWidgetList?>
) : (CarouselWidgetList?, Int) -> Unit {
    fun handleSelection(item: CarouselWidgetList?, index: Int) {
        setIntState(selectedIndex, index)
        setCarousel(carouselState, item)
    }
    override fun invoke(item: CarouselWidgetList?, index: Int) = handleSelection(item, index)
}
