package app.faith.fitrana

/**
 * Reads the item at the given index and always yields null.
 */
class IndexedItemKeyFunction(
    private val items: List<*>
) : (Int) -> Any? {
    fun itemKey(index: Int): Any? {
        // The read is kept so an index out of range still throws; null tells the list to fall back
        // to positional keys.
        items[index]
        return null
    }
    override fun invoke(index: Int): Any? = itemKey(index)
}
