/*
 * Maps an index to the transformed list element; out-of-range indexes throw from List.get.
 */
package app.myaccount

class IndexedMapper(private var transform: (Any?) -> Any?, private var items: List<Any?>) :
    (Int) -> Any? {
    fun getItem(index: Int): Any? {
        return transform.invoke(items.get(index))
    }

    override fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
