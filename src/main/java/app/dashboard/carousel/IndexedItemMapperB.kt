/*
 * Maps a list index to a value: invoke(i) returns mapper(widgetList[i]).
 */
package app.dashboard.carousel

class IndexedItemMapperB<T>(
    private val mapper: (T) -> Any?,
    private val widgetList: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(widgetList[index])
    }
}
