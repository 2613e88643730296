/*
 * Maps a position to mapper(items[index]); positions outside items throw
 * IndexOutOfBoundsException.
 */
package app.dashboard.carousel

internal class BigImageItemTypeSelector(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
