/*
 * A key function that ignores its argument and always returns null.
 */
package app.viewhistory.ui

object NullKeyFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
