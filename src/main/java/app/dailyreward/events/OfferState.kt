/*
 * Offer outcomes: empty, offer details with a title defaulting to "-1" and an optional reason, or
 * error text.
 */
package app.dailyreward.events

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

sealed class OfferState {
    object Empty : OfferState()

    class OfferDetails(
        val offerObject: OfferObject, val title: String? = "-1",
        val reason: String? = ""
    ) : OfferState()

    class Error(val errorMessage: String) : OfferState()
}
