/*
 * Returns mapper's result for items[index]; an out-of-range index throws from the list.
 */
package app.dashboard.carousel

internal class IndexedItemProvider(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
