/*
 * Looks up the element at the given index, then returns null whatever the element holds.
 */
package app.faith.widgets

class ListIndexAccessor(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
