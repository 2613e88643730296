/*
 * Sorts entries by sortOrder parsed as an integer, in descending order, so "5" comes before "2". A
 * null or unparsable value sorts as 0.
 */
package app.myworld.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselSortOrderComparatorCopy : Comparator<CarouselWidgetList?> {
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
