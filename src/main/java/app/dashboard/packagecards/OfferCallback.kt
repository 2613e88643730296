package app.dashboard.packagecards

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Invokes the single-argument callback with the offer.
 */
internal class OfferCallback(private val callback: (OfferObject) -> Unit, private val offer: OfferObject) : () -> Unit {
    /**
     * The offer is fixed at construction, so each instance always reports the same offer.
     */
    override fun invoke() = callback(offer)
}
