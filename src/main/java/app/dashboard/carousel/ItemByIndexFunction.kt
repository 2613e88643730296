/*
 * Turns an index into mapper(items[index]), with no bounds check of its own.
 */
package app.dashboard.carousel

internal class ItemByIndexFunction(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
