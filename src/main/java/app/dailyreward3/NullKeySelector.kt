/*
 * Key selector that returns null for every input, whatever its value.
 */
package app.dailyreward3

object NullKeySelector : (Any?) -> Void? {
    override fun invoke(index: Any?): Void? = null
}
