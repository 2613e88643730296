package faith

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Comparator used by the list collector to sort widget items descending by SortOrder.
 */
internal class WidgetSortOrderComparatorB: Comparator<WidgetMainResponseList> {
    /**
     * Arguments are reversed for descending order; "abc" and null both compare as 0.
     */
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int = compareValues(b.sortOrder?.toIntOrNull() ?: (0), (a.sortOrder?.toIntOrNull() ?: 0))
}
