/*
 * Rox offer outcomes: empty, or a RoxOfferObject paired either with a reason defaulting to "-1" or
 * with an error message.
 */
package app.dailyreward.events

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject

sealed class RoxOfferState {
    object Empty : RoxOfferState()


    class OfferWithMessage(
        val offerObject: RoxOfferObject,
        val reason: String? = "-1"
    ) : RoxOfferState()

    class OfferError(
        val offerObject: RoxOfferObject,
        val errorMessage: String
    ) : RoxOfferState()
}
