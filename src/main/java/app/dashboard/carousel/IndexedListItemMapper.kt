/*
 * Returns the items element at the given position after transform. Positions outside the list
 * throw.
 */
package app.dashboard.carousel

class IndexedListItemMapper(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return mapIndexedItem(index)
    }

    fun mapIndexedItem(i: Int): Any? {
        return transform(items.get(i))
    }

}
