package app.shop.packages

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

// Offers without a numeric sort order are placed last
class OfferSortComparator : Comparator<OfferObject> {
    override fun compare(o1: OfferObject, o2: OfferObject): Int {
        // Null or non-numeric values such as "abc" become Int.MAX_VALUE and tie with each other.
        val sortOrder1 = o1.sortOrder?.toIntOrNull() ?: Int.MAX_VALUE
        val sortOrder2 = o2.sortOrder?.toIntOrNull() ?: Int.MAX_VALUE
        return sortOrder1.compareTo(sortOrder2)
    }
}
