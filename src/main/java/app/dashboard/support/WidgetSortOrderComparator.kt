package app.dashboard.support

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

// Orders widgets by numeric sortOrder, highest first; missing or non-numeric values count as 0.
class WidgetSortOrderComparator : Comparator<WidgetMainResponseList> {
    /**
     * Arguments are swapped so larger values come first: sortOrder "5", "abc" and null give 5, 0,
     * 0, with "abc" and null tied.
     */
    override fun compare(w1: WidgetMainResponseList, w2: WidgetMainResponseList): Int {
        return compareValues(
            (w2.sortOrder?.toIntOrNull() ?: 0),
            (w1.sortOrder?.toIntOrNull() ?: 0)
        )
    }
}
