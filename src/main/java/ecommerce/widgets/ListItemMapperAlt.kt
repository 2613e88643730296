/*
 * Passes list[index] to mapper and returns its result; bad indices throw.
 */
package ecommerce.widgets

class ListItemMapperAlt(private val mapper: (Any?) -> Any?, private val list: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(list[index])
}
