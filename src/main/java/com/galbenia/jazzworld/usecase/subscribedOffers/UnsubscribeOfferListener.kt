/*
 * Continue handler for an unsubscribe confirmation dialog on SubscribedOffersActivity; cancel does
 * nothing.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

class UnsubscribeOfferListener(
    private val offer: OfferObject,
    private val activity: SubscribedOffersActivity
) : DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() = Unit

    override fun ContinueButtonClick() {
        try {
            // An offer headed "More Services" (any case) is stored and sent through openVerifyPin,
            // while any other offer clears currentOfferForSubUnSub and is unsubscribed at once
            // through performOfferAction.
            if (Tools.isValidValue(offer.headerTitleForFirstItem) &&
                offer.headerTitleForFirstItem?.equals("More Services", ignoreCase = true) == true
            ) {
                activity.currentOfferForSubUnSub = offer
                activity.openVerifyPin(1124)
            } else {
                activity.currentOfferForSubUnSub = null
                activity.mActivityViewModel.performOfferAction(
                    activity, offer, "unsubscribe"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
