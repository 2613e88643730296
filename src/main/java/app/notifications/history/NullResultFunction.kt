package app.notifications.history

/** Function that ignores its argument and always yields null. */
object NullResultFunction : (Any?) -> Nothing? {
    /**
     * The return type Nothing? admits only null, so callers get no value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
