/*
 * Continue handler for a dialog that runs the SymeBexChecks package-eligibility check on an offer
 * from SubscribedOffersActivity; cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

class SymeBexOfferListener(
    private val offer: OfferObject,
    private val activity: SubscribedOffersActivity
) : DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() = Unit

    /**
     * Both branches make the same eligibility call and differ only in whether
     * currentOfferForSubUnSub holds the offer (header title "More Services", any case) or is
     * cleared first. Exceptions are swallowed.
     */
    override fun ContinueButtonClick() {
        try {
            if (Tools.isValidValue(offer.headerTitleForFirstItem) && offer.headerTitleForFirstItem
                    ?.equals("More Services", ignoreCase = true) == true)
            {
                activity.currentOfferForSubUnSub = offer
                SymeBexChecks.checkSymeBexPackageEligibility(activity, offer, activity, null)
            } else {
                activity.currentOfferForSubUnSub = null
                SymeBexChecks.checkSymeBexPackageEligibility(activity, offer, activity, null)
            }
        } catch (ignored: Exception) {
        }
    }
}
