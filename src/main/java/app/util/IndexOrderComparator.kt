/*
 * Orders DummyData items by the first position of their title in a given list, so titles missing
 * from the list sort last.
 */
package app.util

import app.symebex.DummyData
import kotlin.comparisons.compareValues

/**
 * Compares quran items based on index order.
 */
class IndexOrderComparator(private val list: List<String>) : Comparator<DummyData> {
    override fun compare(o1: DummyData, o2: DummyData): Int {
        val index1 = list.indexOf(o1.title)
        val index2 = list.indexOf(o2.title)
        // With list ["A","B"], "B" ranks 1, and an unlisted "C" gets Int.MAX_VALUE, which ties
        // with other unlisted titles.
        val positionA = if (index1 != -1) index1 else Int.MAX_VALUE
        val positionB = if (index2 != -1) index2 else Int.MAX_VALUE
        return compareValues(positionA, positionB)
    }
}
