/*
 * Maps a list index to a value: invoke(i) returns mapper(cardIconsList[i]).
 */
package app.dashboard.carousel

class IndexedItemMapperD<T>(
    private val mapper: (T) -> Any?,
    private val cardIconsList: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(cardIconsList[index])
    }
}
