package faith

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselWidgetSortComparator : Comparator<CarouselWidgetList> {
    override fun compare(o1: CarouselWidgetList?, o2: CarouselWidgetList?): Int {
        // Sorts by sortOrder, highest first. A missing or non-numeric value counts as 0, so it
        // lands after positive values.
        return (o2?.sortOrder?.toIntOrNull() ?: 0).compareTo(o1?.sortOrder?.toIntOrNull() ?: 0)
    }
}
