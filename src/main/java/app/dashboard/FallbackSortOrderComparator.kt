/*
 * Wraps another widget comparator and breaks its ties by sortOrder, highest first. A missing or
 * non-numeric sortOrder counts as 0.
 */
package app.dashboard

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class FallbackSortOrderComparator(private val comparator: Comparator<WidgetMainResponseList>) :
    Comparator<WidgetMainResponseList> {
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int {
        val comparison = comparator.compare(a, b)
        if (comparison != 0) return comparison
        val sortOrderA = a.sortOrder?.toIntOrNull() ?: 0
        val sortOrderB = b.sortOrder?.toIntOrNull() ?: 0
        // The arguments are swapped to give descending order, so sortOrder "5" sorts before "2".
        return sortOrderB.compareTo(sortOrderA)
    }
}
