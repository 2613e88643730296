/*
 * Applies mapper to items[i]; an index outside items throws IndexOutOfBoundsException.
 */
package app.dailyreward3

class IndexedMapper(private val mapper: (Any?) -> Any?,
                    private val items: List<*>) : (Int) -> Any?
{
	override fun invoke(i: Int) = mapper.invoke(items[i])
}
