/*
 * Behaves like IndexedMapper: mapper applied to items[i], out-of-range indices throw.
 */
package app.dailyreward3

class IndexedMapperAlt(private val mapper: (Any?) -> Any?,
                       private val items: List<*>) : (Int) -> Any?
{
    override fun invoke(i: Int) = mapper.invoke(items[i])
}
