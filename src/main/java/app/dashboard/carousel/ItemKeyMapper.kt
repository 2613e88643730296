/*
 * Wraps a list so that a position yields mapper applied to that item.
 */
package app.dashboard.carousel

internal class ItemKeyMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
