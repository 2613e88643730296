package app.ui.stories

/** Content type provider for the carousel list: reads the item at the index and reports no content type. */
class CarouselItemAccessor(private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // The lookup still throws on an out-of-range index before null is reported.
        items[index]
        return null
    }
}
