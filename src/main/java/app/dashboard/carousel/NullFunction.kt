/*
 * Argument-ignoring function object; each call returns null and touches no state.
 */
package app.dashboard.carousel

internal object NullFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
