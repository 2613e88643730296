/*
 * Stateless singleton function that ignores its argument and always yields null.
 */
package app.dashboard.carousel

internal object NullCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
