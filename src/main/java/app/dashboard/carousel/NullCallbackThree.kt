/*
 * Singleton callback returning null for any input, including null itself.
 */
package app.dashboard.carousel

internal object NullCallbackThree : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
