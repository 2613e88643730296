/*
 * Dialog listener that, on continue, runs the SymeBex package eligibility check for the held
 * offer, passing the offers activity twice and null as the last argument; cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dialogs.DialogHelper

class OfferContinueListener internal constructor(private val offer:OfferObject?,
                            private val activity: OffersActivity) : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
        // A null offer turns continue into a no-op.
        offer?.let {
            SymeBexChecks.checkSymeBexPackageEligibility(activity, it, activity, null)
        }
    }

    override fun CancelButtonClick() {
    }
}
