package app.dashboard.carousel

// Yields no value for any item.
object NullResultProvider : (Any?) -> Nothing? {
    /**
     * Always returns null, whatever the item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
