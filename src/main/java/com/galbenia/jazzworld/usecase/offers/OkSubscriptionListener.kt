/*
 * On OK, sets the offer as pending and then as acknowledged in shared app state, then runs the
 * offers activity's subscription triggers, ignoring any exception they throw.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.utils.AppStateHolder
import dialogs.DialogHelper

class OkSubscriptionListener internal constructor(private val activity: OffersActivity) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppStateHolder.instance.changeOfferPending(true)
        AppStateHolder.instance.changeOfferAcknowledged(true)
        try {
            activity.callingOffersSubscriptionTriggers()
        } catch (ex: Exception) {

        }
    }
}
