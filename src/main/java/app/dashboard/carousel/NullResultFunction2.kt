/*
 * Returns null for any argument it receives.
 */
package app.dashboard.carousel

object NullResultFunction2 : (Any?) -> Nothing? {

    override fun invoke( value : Any?): Nothing? {
        return null
    }

}
