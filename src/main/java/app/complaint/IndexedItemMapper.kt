/*
 * Turns a list and a mapper into a function from index i to mapper(items[i]).
 */
package app.complaint

class IndexedItemMapper<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {

    fun mapItem(index: Int): R = mapper(items[index])

    override fun invoke(index: Int): R = mapItem(index)
}
