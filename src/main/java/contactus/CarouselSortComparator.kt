package contactus

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

// Orders items by numeric sort order, highest first; missing or non-numeric values count as 0.
class CarouselSortComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // The arguments are read in swapped order, so the larger value sorts first; equal or
        // unparsable values keep their relative order.
        val combo1 = (o2 as CarouselWidgetList?)?.sortOrder?.toIntOrNull() ?: 0
        val combo2 = (o1 as CarouselWidgetList?)?.sortOrder?.toIntOrNull() ?: 0

        return compareValues(combo1, combo2)
    }
}
