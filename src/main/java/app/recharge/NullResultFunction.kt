/*
 * A function that ignores its argument and always returns null.
 */
package app.recharge

object NullResultFunction : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
