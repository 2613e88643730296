/*
 * On OK, sets the offer-acknowledged and offer-pending flags in AppStateHolder, then runs the
 * activity's subscription triggers.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import com.galbenia.jazzworld.utils.AppStateHolder
import dialogs.DialogHelper

class WhatsNewSubscriptionSuccessOkListener(private val activity: WhatsNewActivity) : DialogHelper.OkButtonListener {

    override fun onOkButtonClick() {
        AppStateHolder.instance.changeOfferAcknowledged(true)
        AppStateHolder.instance.changeOfferPending(true)
        // Exceptions are swallowed, and both flags stay set.
        try{
            activity.callingOffersSubscriptionTriggers()
        }catch (ex:Exception){}
    }
}
