/*
 * Applies keyFunc to the item at an index; indexes outside items throw.
 */
package app.viewhistory.ui

class IndexedKeyMapper(
    private val keyFunc: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunc(items[index])
}
