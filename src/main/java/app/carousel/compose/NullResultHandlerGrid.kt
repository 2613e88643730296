package app.carousel.compose

/**
 * Default content type for lazy grid items: always null.
 */
internal object NullResultHandlerGrid : (Any?) -> Void? {
    /**
     * Returning null gives every grid item the same content type.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
