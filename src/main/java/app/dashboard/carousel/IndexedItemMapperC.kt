/*
 * Maps a list index to a value: invoke(i) returns mapper(cardTitleList[i]).
 */
package app.dashboard.carousel

class IndexedItemMapperC<T>(
    private val mapper: (T) -> Any?,
    private val cardTitleList: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(cardTitleList[index])
    }
}
