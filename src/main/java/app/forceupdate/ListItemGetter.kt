package app.forceupdate

// Maps a list index to the transformed item at that position.
class ListItemGetter(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Throws for an index outside the items list; the transform sees the raw item.
     */
    fun getItem(index: Int): Any? = transform(items[index])

    override fun invoke(p1: Int) = getItem(p1)
}
