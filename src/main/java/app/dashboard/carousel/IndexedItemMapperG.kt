/*
 * Maps a list index to a value: invoke(i) returns mapper(groupedWidget[i]).
 */
package app.dashboard.carousel

class IndexedItemMapperG<T>(
    private val mapper: (T) -> Any?,
    private val groupedWidget: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(groupedWidget[index])
    }
}
