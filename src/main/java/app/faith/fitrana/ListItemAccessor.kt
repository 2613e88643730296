package app.faith.fitrana

class ListItemAccessor(private val list: List<*>) : Function1<Int, Any?> {
    /**
     * Returning null gives every row the same default content type.
     */
    override fun invoke(index: Int): Any? {
        // Reads the element (failing on a bad index) but gives no content type
        list[index]
        return null
    }
}
