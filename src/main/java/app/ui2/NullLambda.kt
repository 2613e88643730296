/*
 * Singleton function that ignores its argument and always returns null.
 */
package app.ui2

object NullLambda : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Void? = null
}
