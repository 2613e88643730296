/*
 * Second identical function that returns null for every argument.
 */
package app.dashboard.carousel

object NullResultMapper2 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
