package app.faq

class ListItemAccessor(private val list: List<Any?>) : (Int) -> Any? {
    // Touches the item at the index; no content type is given.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index even though the result is discarded.
        list[index]
        return null
    }
}
