package app.support.complaint

/**
 * Content type lookup: reads the item at the index and yields no content type.
 */
class IndexedGetter(
    private val items: List<*>
) : ((Int) -> Any?) {

    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check; every index maps to the same null content type.
        items[index]
        return null
    }
}
