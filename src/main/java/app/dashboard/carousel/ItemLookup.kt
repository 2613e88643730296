/*
 * Returns mapper(items[index]); the list's own get rejects indices out of range.
 */
package app.dashboard.carousel

internal class ItemLookup(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
