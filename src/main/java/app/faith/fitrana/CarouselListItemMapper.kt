package app.faith.fitrana

/**
 * Applies [transform] to the item at the given index of [items].
 */
class CarouselListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; the result is whatever
     * transform returns for that element.
     */
    fun mapItem(index: Int): Any? = transform(items[index])
    override fun invoke(index: Int): Any? = mapItem(index)
}
