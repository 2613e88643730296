/*
 * Like NoOpNullFunction, it discards any input and returns null.
 */
package app.faith.fitrana

object NoOpNullFunction2 : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
