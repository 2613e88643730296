/*
 * A shared one-argument function that ignores its input and always returns null.
 */
package app.lazylist

object NullFunction1 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
