/*
 * Ignores its argument and always returns null.
 */
package app.switchnumber.dialog

object NoOpFunction1 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
