/*
 * Orders OfferAttribute items by where their type first matches, ignoring case, in a priority
 * list, with unmatched types last. It writes both types to a debug log on every comparison.
 */
package app.util

import app.ui.common.logDebug
import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import kotlin.comparisons.compareValues

/**
 * Compares logged offer attributes.
 */
class LoggedOfferAttributeComparator(private val list: List<String>) : Comparator<OfferAttribute> {
    override fun compare(o1: OfferAttribute, o2: OfferAttribute): Int {
        logDebug(o1.type.toString(), "azzz.subscribedOffer")
        // With list ["data","sms"], "SMS" ranks 1 and "voice" ranks Int.MAX_VALUE.
        val idx1 = list.indexOfFirst { it.equals(o1.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        logDebug(o2.type.toString(), "azzz.subscribedOffer")
        val idx2 = list.indexOfFirst { it.equals(o2.type, ignoreCase = true) }.takeIf { it != -1 } ?: Int.MAX_VALUE
        return compareValues(idx1, idx2)
    }
}
