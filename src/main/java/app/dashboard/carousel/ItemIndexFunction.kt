/*
 * Feeds the item at the given index through mapper and returns the result.
 */
package app.dashboard.carousel

internal class ItemIndexFunction(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
