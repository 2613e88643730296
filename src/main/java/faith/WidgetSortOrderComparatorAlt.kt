package faith

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Alternative comparator used by the second code path (descending by SortOrder).
 */
internal class WidgetSortOrderComparatorAlt : Comparator<WidgetMainResponseList> {
    /**
     * Descending by SortOrder, where a null or unparsable value sorts as 0, after positive values.
     */
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int = compareValues(b.sortOrder?.toIntOrNull()?:(0), a.sortOrder?.toIntOrNull()?:(0))
}
