/*
 * Offer callback that accepts any offer, or null, and does nothing with it.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal object ConfirmationSubscribeNoOpOfferCallback : (OfferObject?) -> Unit {
    override fun invoke(offerObject: OfferObject?) = Unit
}
