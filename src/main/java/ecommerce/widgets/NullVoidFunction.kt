/*
 * Ignores its argument and returns null on every call, typed as nullable Void.
 */
package ecommerce.widgets

object NullVoidFunction : (Any?) -> Void? {
    override fun invoke(arg: Any?): Void? = null
}
