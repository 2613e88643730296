/*
 * Sorts carousel items by numeric sortOrder, highest first, and treats null items or unparsable
 * values as zero.
 */
package support.complain

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselSortOrderComparator:Comparator<CarouselWidgetList?> {
    override fun compare(o1: CarouselWidgetList?, o2: CarouselWidgetList?): Int {
    return (o2?.sortOrder?.toIntOrNull() ?: 0).compareTo(o1?.sortOrder?.toIntOrNull() ?: 0)
    }
}
