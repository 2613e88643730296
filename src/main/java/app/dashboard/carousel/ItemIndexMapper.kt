package app.dashboard.carousel

// Maps a list index to the value the selector gives for the item at that index
class ItemIndexMapper<T>(private val other: (T) -> Any?, private val items: List<T>) : Function1<Int, Any?> {
    /**
     * Throws if index is outside items; the selector's result is returned unchanged.
     */
    override fun invoke(index: Int): Any? {
        return other(items.get(index))
    }
}
