/*
 * Function that returns null for any argument, including null itself.
 */
package app.dashboard.carousel

object NullResultMapper : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
