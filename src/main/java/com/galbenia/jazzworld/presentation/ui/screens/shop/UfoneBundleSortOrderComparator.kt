package com.galbenia.jazzworld.presentation.ui.screens.shop

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

/**
 * Comparator to compare sort order of bundles.
 */
class UfoneBundleSortOrderComparator(private val list: List<*>) : Comparator<Any> {
    // Compares sort order of two objects.
    override fun compare(o1: Any?, o2: Any?): Int {
        // Get the sort order of the first object. Default to the list size if missing or not a number.
        val sortOrder1 = (o1 as OmnoBundleData?)?.sortOrder?.toIntOrNull() ?: list.size

        // Get the sort order of the second object. Default to the list size if missing or not a number.
        val sortOrder2 = (o2 as OmnoBundleData?)?.sortOrder?.toIntOrNull() ?: list.size

        // Compare the sort orders.
        return sortOrder1.compareTo(sortOrder2)
    }
}
