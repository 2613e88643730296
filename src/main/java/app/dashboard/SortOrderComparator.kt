/*
 * Orders widgets by numeric sortOrder, highest first. A null or non-numeric sortOrder counts as 0,
 * so "abc" ties with "0".
 */
package app.dashboard

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class SortOrderComparator : Comparator<WidgetMainResponseList> {
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int {
        val sortOrderA = a.sortOrder?.toIntOrNull() ?: 0
        val sortOrderB = b.sortOrder?.toIntOrNull() ?: 0
        return sortOrderB.compareTo(sortOrderA)
    }
}
