/*
 * Handles an OK press on the offers screen by marking the offer as acknowledged and pending in
 * shared app state. It then leaves the screen unless a popup or message is waiting, in which case
 * it builds a message dialog if the activity is still alive. No activity result is set here, and
 * exceptions in the dialog steps are swallowed.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig.AnalyticsStringsHolder
import dialogs.DialogHelper

class OkExitListener internal constructor(private val activity: OffersActivity) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppStateHolder.instance.changeOfferAcknowledged(true)
        AppStateHolder.instance.changeOfferPending(true)
        try {
            val dialog = MessageDialog(activity, AnalyticsStringsHolder.dialogMessage(), false)
            if (!dialog.hasPendingPopup(AnalyticsStringsHolder.dialogMessage()) &&
                !MessageDialog(activity, AnalyticsStringsHolder.dialogMessage(), false)
                    .hasPendingMessage(AnalyticsStringsHolder.dialogMessage())) {
                // When nothing is pending, a screen opened from the bottom tab goes to the dynamic
                // dashboard with argument 0 instead of finishing.
                if(activity.isOpenFromBottomTab()){
                    activity.goToDynamicDashboard(0)
                }else {
                    activity.finish()
                }
            } else if (Tools.instance.isActivityAlive(activity)) {
                MessageDialog(activity, AnalyticsStringsHolder.dialogMessage())
            }
        } catch (e:Exception) {

        }
    }
}
