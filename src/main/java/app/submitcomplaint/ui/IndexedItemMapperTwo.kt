/*
 * Applies type to the list item at the requested index and returns it.
 */
package app.submitcomplaint.ui

class IndexedItemMapperTwo(
    private val type: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return type(items[index])
    }
}
