package app.ordering

import app.model.SortableItem

/**
 * Compares two objects based on the order of their class
 * @param order List of classes in the order that should be sorted
 */
class ClassOrderComparator(private val order: List<Any?>) : Comparator<SortableItem> {
    fun compareTypes(o1: SortableItem?, o2: SortableItem?): Int {
        if (o1 == null && o2 == null) return 0
        // Null sorts before any item.
        if (o1 == null) return -1
        if (o2 == null) return 1
        val class1: Class<*> = o1::class.java
        val class2: Class<*> = o2::class.java
        // Items of the same class compare equal, so a stable sort keeps their original order.
        if (class1 == class2) return 0
        val pos1 = order.firstOrNull { it == class1 || it == class2 }
        // The class that comes first in order sorts first. When neither class is listed, pos1 is
        // null and the two items compare equal.
        val result: Int = if (pos1 == null) 0 else if (pos1 == class1) -1 else 1
        return result
    }

    override fun compare(o1: SortableItem?, o2: SortableItem?): Int {
        return compareTypes(o1, o2)
    }


}
