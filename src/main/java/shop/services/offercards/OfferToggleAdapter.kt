/*
 * Wraps a toggle callback in its own object and passes the checked state and the offer on to it
 * unchanged.
 */
package shop.services.offercards

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class OfferToggleAdapter(private val callback: (Boolean, OfferObject?) -> Unit)
    : (Boolean, OfferObject?) -> Unit {
    override fun invoke(isChecked: Boolean, offer: OfferObject?) {
        this.callback(isChecked, offer)
    }
}
