/*
 * Sorts carousel entries by numeric sortOrder, highest first, because the arguments are swapped:
 * "3" sorts before "1". Null or non-numeric values count as 0.
 */
package app.myworld.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselSortOrderComparator : Comparator<CarouselWidgetList?> {
    override fun compare(
        carouselWidgetList: CarouselWidgetList?,
        second: CarouselWidgetList?
    ): Int {
        return compareValues(
            second?.sortOrder?.toIntOrNull() ?: 0,
            carouselWidgetList?.sortOrder?.toIntOrNull() ?: 0
        )
    }
}
