package app.carousel.compose

/**
 * Default content type for lazy list items: always null.
 */
internal object NullResultHandler : (Any?) -> Void? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
