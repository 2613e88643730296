/*
 * Stateless singleton function that ignores its argument and always returns null.
 */
package app.myaccount

object NullFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
