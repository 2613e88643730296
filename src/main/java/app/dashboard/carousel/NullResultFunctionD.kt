/*
 * A single-argument function object that ignores its input and always returns null.
 */
package app.dashboard.carousel

object NullResultFunctionD : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
