/*
 * Turns an index into transform(items[index]); an index outside the list throws
 * IndexOutOfBoundsException.
 */
package app.switchnumber.dialog

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return transform.invoke(items[p1])
    }
}
