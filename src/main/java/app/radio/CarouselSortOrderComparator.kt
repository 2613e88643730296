package app.radio

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Descending sort for widget rows by [CarouselWidgetList.sortOrder].
 * A missing or non-numeric sort order counts as 0.
 */
class CarouselSortOrderComparator : Comparator<CarouselWidgetList?> {

    override fun compare(o1: CarouselWidgetList?, o2: CarouselWidgetList?): Int {
        // Operands are swapped so larger sort orders come first, e.g. 5 before 2; null rows rank
        // as 0.
        val r1 = o2?.sortOrder?.toIntOrNull() ?: 0
        val r2 = o1?.sortOrder?.toIntOrNull() ?: 0
        return r1.compareTo(r2)
    }
}
