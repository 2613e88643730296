/*
 * Function object that ignores its argument and always returns null.
 */
package shop.services.offercards

object NullOfferHandler : (Any?) -> Nothing? {
    override fun invoke(offer: Any?): Nothing? = null
}
