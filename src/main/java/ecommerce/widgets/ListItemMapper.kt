/*
 * Maps the element at index through mapper; an out-of-range index throws first.
 */
package ecommerce.widgets

class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(list[index])
}
