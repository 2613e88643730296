package app.forceupdate

// Gives every list item no content type.
object NullFunction : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts them all in one shared content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
