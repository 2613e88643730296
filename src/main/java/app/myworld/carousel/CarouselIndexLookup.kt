package app.myworld.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Always returns null, but still throws IndexOutOfBoundsException when the index is past the list.
 */
class CarouselIndexLookup(private val items: List<CarouselWidgetList?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Only reads the entry so an out-of-range index still fails; no value is provided
        items[index]
        return null
    }
}
