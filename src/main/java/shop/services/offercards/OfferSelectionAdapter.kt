/*
 * Wraps an offer callback in its own object and passes each offer, null included, on unchanged.
 */
package shop.services.offercards

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class OfferSelectionAdapter(private val callback: (OfferObject?) -> Unit)
    : (OfferObject?) -> Unit {
    override fun invoke(offer: OfferObject?) {
        this.callback(offer)
    }
}
