/*
 * Maps a list index to a value: invoke(i) returns mapper(tabsList[i]).
 */
package app.dashboard.carousel

class IndexedItemMapperE<T>(
    private val mapper: (T) -> Any?,
    private val tabsList: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(tabsList[index])
    }
}
