/*
 * Maps an index to keyFunc applied to items[index]; out-of-range indexes throw.
 */
package app.viewhistory.ui

class IndexedItemMapper(
    private val keyFunc: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunc(items[index])
}
