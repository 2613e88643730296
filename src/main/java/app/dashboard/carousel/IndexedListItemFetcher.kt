/*
 * Returns transform applied to the items element at a given position. Out-of-range positions
 * throw.
 */
package app.dashboard.carousel

class IndexedListItemFetcher(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return fetchItemAt(index)
    }

    fun fetchItemAt(i: Int): Any? {
        return transform(items.get(i))
    }

}
