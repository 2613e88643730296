package app.carousel.compose

/**
 * Lazy list item: maps an index to mapper(items[index]).
 */
internal class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
