package app.myworld.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Index lookup for carousel items that always returns null; reading the entry keeps out-of-range
 * indexes failing.
 */
class CarouselItemLookup(private val items: List<CarouselWidgetList?>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        // Only reads the entry so an out-of-range index still fails; no value is provided
        items[it]
        return null
    }
}
