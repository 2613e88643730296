package faith.widgets

// Function that ignores its argument and always yields null
object NullFunction : (Any?) -> Nothing? {
    /**
     * Nothing? admits only null, so every call yields null.
     */
    override fun invoke(x: Any?): Nothing? = null
}
