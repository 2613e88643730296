package app.carousel

class CarouselIndexFunction(
    private val items: List<Any?>
) : (Int) -> Any?{
    // Touches the item at the index; the content type is always null
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws IndexOutOfBoundsException here instead of returning null.
        items[index]
        return null
    }
}
