package util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The list's size follows its elements however they are removed. */
class CountingListTest {

    @Test
    fun removingThroughTheIteratorOrRemoveIfUpdatesTheSize() {
        val list = CountingList()
        list.addAll(listOf("a", "b", "c"))
        val it = list.iterator()
        it.next()
        it.remove()
        assertEquals(2, list.size)

        list.removeIf { true }
        assertEquals(0, list.size)
        assertTrue(list.isEmpty())
    }
}
