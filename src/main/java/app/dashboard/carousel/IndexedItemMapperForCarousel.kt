/*
 * Calling it with an index returns transform(items[index]); an index outside the list throws.
 */
package app.dashboard.carousel

class IndexedItemMapperForCarousel<T, R>(
    val transform: Function1<T?, R>,
    val items: List<T?>
) : Function1<Int, R> {

    override operator fun invoke(index: Int): R {
        return transform.invoke(items.get(index))
    }
}
