package complaints

// Content type lookup for the list: reads the item but gives it no content type.
class ComplaintItemAccessor(private val items: List<*>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Indexing still throws IndexOutOfBoundsException for an index outside items.
        items[index]
        return null
    }
}
