/*
 * Looks up items[index] and returns transform of it; out-of-range indexes throw.
 */
package app.widgets2

class ItemSpanMapper<T, R>(private val transform: (T) -> R, private val items: List<T>) : Function1<Int, R> {

    fun mapItem(i: Int): R = transform(this.items[i])
    override fun invoke(index: Int): R {
        return mapItem(index)
    }
}
