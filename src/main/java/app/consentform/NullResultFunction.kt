/*
 * A function object that ignores its argument and always returns null.
 */
package app.consentform

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
