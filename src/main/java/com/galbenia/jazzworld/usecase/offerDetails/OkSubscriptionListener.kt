/*
 * On OK, marks the offer as acknowledged and pending in shared app state, then runs the details
 * activity's subscription triggers, silently ignoring any exception they throw.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import com.galbenia.jazzworld.utils.AppStateHolder
import dialogs.DialogHelper

class OkSubscriptionListener internal constructor(private val activity: OfferDetailsActivity) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppStateHolder.instance.changeOfferAcknowledged(true)
        AppStateHolder.instance.changeOfferPending(true)
        try {
            activity.callingOffersSubscriptionTriggers()
        } catch (ex: Exception) {

        }
    }
}
