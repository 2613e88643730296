package app.support.complaint

/**
 * Maps a list index to the key computed from the index and the item at it.
 */
class IndexedMapper(
    private val transform: (Int, Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any) {

    override fun invoke(index: Int): Any {
        // The index must be within the list bounds or the lookup throws.
        return transform(index, items[index])
    }
}
