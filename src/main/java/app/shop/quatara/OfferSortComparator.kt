/*
 * Orders offers by sortOrder read as an integer. A missing or non-numeric sortOrder counts as the
 * list's size.
 */
package app.shop.quatara

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject

internal class OfferSortComparator(
    private val offers: List<RoxOfferObject>
) : Comparator<RoxOfferObject> {

    override fun compare(a: RoxOfferObject, b: RoxOfferObject): Int {
        // Example: with 5 offers, a sortOrder of "2" sorts as 2, and "x" or null sorts as 5.
        val sortA = a.sortOrder?.toIntOrNull() ?: offers.size
        val sortB = b.sortOrder?.toIntOrNull() ?: offers.size
        return compareValues(sortA, sortB)
    }
}
