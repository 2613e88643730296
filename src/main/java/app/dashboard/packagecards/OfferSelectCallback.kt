package app.dashboard.packagecards

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Invokes the two-argument callback with the offer and true.
 */
internal class OfferSelectCallback(
    private val callback: (OfferObject, Boolean) -> Unit,
    private val offer: OfferObject,
) : () -> Unit {
    /**
     * The second argument is always true here; callers needing false must pass their own lambda.
     */
    override fun invoke() = callback(offer, true)
}
