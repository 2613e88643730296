/*
 * A singleton function that ignores its argument and always returns null.
 */
package app.faith.dialogs

object NullResultFunction : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
