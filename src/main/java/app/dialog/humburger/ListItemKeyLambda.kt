/*
 * Returns null for every index after reading list[it], which throws when the index is out of
 * range.
 */
package app.dialog.humburger

class ListItemKeyLambda  (private val list: List<*>) : Function1<Int, Any?> {
    override fun invoke(it : Int): Any? {
        list[it]
        return null
    }
}
