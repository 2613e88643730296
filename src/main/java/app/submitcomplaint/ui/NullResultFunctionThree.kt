/*
 * A singleton function that ignores its argument and always returns null.
 */
package app.submitcomplaint.ui

object NullResultFunctionThree : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
