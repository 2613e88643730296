/*
 * Orders widgets by integer sortOrder, highest first; null items or non-numeric values count as 0.
 */
package app.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselSortOrderReverseComparator : Comparator<CarouselWidgetList?> {
    override fun compare(first: CarouselWidgetList?, second: CarouselWidgetList?): Int {
        return compareValues(second?.sortOrder?.toIntOrNull() ?: 0, first?.sortOrder?.toIntOrNull() ?: 0)
    }
}
