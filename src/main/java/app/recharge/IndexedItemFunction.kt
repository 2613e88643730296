/*
 * Turns an item function into an index function by looking up items[index] before applying it.
 */
package app.recharge

class IndexedItemFunction(
    private val function: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    fun transform(index: Int): Any? {
        return function(items[index])
    }

    override fun invoke(p1: Int): Any? {
        return transform(p1)
    }
}
