/*
 * Orders offers by sortOrder parsed as an integer, where a null or non-numeric sortOrder counts as
 * list.size; with five items, "2" precedes "abc" (5).
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlin.comparisons.compareValues

class OfferSortComparator(
    private val list: List<*>
) : Comparator<OfferObject> {
    override fun compare(o1: OfferObject, o2: OfferObject): Int {
        val integer1 = o1.sortOrder?.toIntOrNull() ?: list.size
        val integer2 = o2.sortOrder?.toIntOrNull() ?: list.size
        return compareValues(integer1, integer2)
    }
}
