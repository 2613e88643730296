/*
 * Orders OfferAttribute items by the first match of their type, ignoring case, in a priority list.
 * Unmatched types get Int.MAX_VALUE, so they sort after every matched type and tie with each
 * other.
 */
package app.util

import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import kotlin.comparisons.compareValues

/**
 * Compares offer attributes by type.
 */
class OfferAttributeTypeComparator(private val list: List<String>) : Comparator<OfferAttribute> {
    override fun compare(o1: OfferAttribute, o2: OfferAttribute): Int {
        val idx1 = list.indexOfFirst { it.equals(o1.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        val idx2 = list.indexOfFirst { it.equals(o2.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        return compareValues(idx1, idx2)
    }
}
