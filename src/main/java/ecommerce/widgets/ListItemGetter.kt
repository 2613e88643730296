/*
 * Indexes the list, so bad indices throw, but always returns null.
 */
package ecommerce.widgets

class ListItemGetter(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
