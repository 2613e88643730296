package faith

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Comparator used to sort widget list items by SortOrder descending.
 */
internal class WidgetSortOrderComparator : Comparator<WidgetMainResponseList> {
    /**
     * Swapping b and a gives descending order; a missing or non-numeric SortOrder counts as 0.
     */
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int {
        return compareValues(b.sortOrder?.toIntOrNull() ?: 0,
            a.sortOrder?.toIntOrNull() ?: 0)
    }
}
