/*
 * Shared object whose invoke discards its argument and returns null every time.
 */
package app.dashboard.carousel

internal object NullCallbackFour : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
