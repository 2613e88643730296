package faith

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Comparator to sort nested carousel widget lists by SortOrder desc.
 */
internal class CarouselWidgetSortComparator : Comparator<CarouselWidgetList?> {
    /**
     * A descending sort where non-numeric SortOrder becomes 0, so "5" precedes "-1" but follows
     * nothing negative.
     */
    override fun compare(a: CarouselWidgetList?, b: CarouselWidgetList?): Int {
        return compareValues(b?.sortOrder?.toIntOrNull() ?: 0, a?.sortOrder?.toIntOrNull() ?: 0)
    }
}
