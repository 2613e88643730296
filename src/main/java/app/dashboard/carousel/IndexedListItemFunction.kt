/*
 * Maps a position to transform of the matching items element. An invalid position throws.
 */
package app.dashboard.carousel

class IndexedListItemFunction(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return mapItemAt(index)
    }

    fun mapItemAt(i: Int): Any? {
        return transform(items.get(i))
    }

}
