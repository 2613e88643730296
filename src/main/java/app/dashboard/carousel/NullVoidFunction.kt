/*
 * Stateless callback that discards its argument and always returns null.
 */
package app.dashboard.carousel

object NullVoidFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
