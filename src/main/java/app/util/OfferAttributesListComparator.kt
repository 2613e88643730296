/*
 * Orders OfferAttributesList items by the first match of their type, ignoring case, in a priority
 * list, with Int.MAX_VALUE for absent types.
 */
package app.util

import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferAttributesList
import kotlin.comparisons.compareValues

/**
 * Compares offer attributes list by priority.
 */
class OfferAttributesListComparator(private val list: List<String>) : Comparator<OfferAttributesList> {
    override fun compare(o1: OfferAttributesList, o2: OfferAttributesList): Int {
        // With list ["voice","data"], "DATA" gets 1 and "promo" gets Int.MAX_VALUE, so "DATA"
        // sorts first.
        val idx1 = list.indexOfFirst { it.equals(o1.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        val idx2 = list.indexOfFirst { it.equals(o2.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        return compareValues(idx1, idx2)
    }
}
