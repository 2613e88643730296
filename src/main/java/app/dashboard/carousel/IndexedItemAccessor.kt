/*
 * Index lookup that applies mapper to the list item at that position.
 */
package app.dashboard.carousel

internal class IndexedItemAccessor(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
