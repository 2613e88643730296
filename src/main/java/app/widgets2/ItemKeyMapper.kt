/*
 * Turns an item function into an index function by applying transform to items[index].
 */
package app.widgets2

class ItemKeyMapper<T, R>(private val transform: (T) -> R, private val items: List<T>) : Function1<Int, R> {

    fun mapItem(i: Int): R = transform(this.items[i])
    override fun invoke(index: Int): R {
        return mapItem(index)
    }
}
