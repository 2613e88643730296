/*
 * Index-based function returning mapper's value for the item at that index.
 */
package app.dashboard.carousel

internal class ItemTypeMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
