package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject

import kotlin.comparisons.compareValues

import kotlin.text.toIntOrNull

// Orders offers by their numeric sort order; missing or non-numeric values count as 0.
class SortOrderComparator : Comparator<RoxOfferObject> {
    override fun compare(a: RoxOfferObject, b: RoxOfferObject): Int {
        // A missing or non-numeric sort order counts as 0, so "abc" and null sort beside "0",
        // ahead of "1".
        val valueA = a.sortOrder?.toIntOrNull() ?: 0
        val valueB = b.sortOrder?.toIntOrNull() ?: 0
        return compareValues(valueA, valueB)
    }
}
