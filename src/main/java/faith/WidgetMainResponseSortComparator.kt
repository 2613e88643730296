/*
 * Sorts widget groups in descending sortOrder, since o2 is compared to o1. Null groups and
 * non-numeric values count as 0.
 */
package faith

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class WidgetMainResponseSortComparator : Comparator<WidgetMainResponseList?> {
    override fun compare(o1: WidgetMainResponseList?, o2: WidgetMainResponseList?): Int {
        return (o2?.sortOrder?.toIntOrNull() ?: 0).compareTo(o1?.sortOrder?.toIntOrNull() ?: 0)
    }
}
