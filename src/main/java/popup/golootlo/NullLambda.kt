/*
 * Function object that ignores its argument and returns null.
 */
package popup.golootlo

object NullLambda : ((Any?) -> Nothing?) {
    override fun invoke(_v: Any?): Nothing? = null
}
