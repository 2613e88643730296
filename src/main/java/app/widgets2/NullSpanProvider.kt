/*
 * A function object whose result is null for every argument, null included.
 */
package app.widgets2

object NullSpanProvider : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?) : Nothing? {
        return null
    }

}
