/*
 * A singleton function that ignores its argument and always returns null.
 */
package app.submitcomplaint.ui

object NullResultFunctionTwo : (Any?) -> Void? {
    override fun invoke(argument: Any?): Void? {
        return null
    }
}
