/*
 * Handles an OK button press: it sets an OK result carrying a marker extra and flags the offer as
 * acknowledged and pending in shared app state. It then either finishes the details activity or,
 * if a message is waiting, builds a message dialog. The result is set before any finish, because
 * Android delivers the result held at finish time. Exceptions from the dialog steps are swallowed,
 * so the flags stay set even when that part fails.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import android.app.Activity
import android.content.Intent
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig.AnalyticsStringsHolder
import dialogs.DialogHelper

class OkExitListener internal constructor(private val activity: OfferDetailsActivity) : DialogHelper.OkButtonListener  {
    override fun onOkButtonClick() {
        val returnIntent = Intent()
        returnIntent.putExtra("key.is.recommended", "finish")
        activity.setResult(Activity.RESULT_OK, returnIntent)
        AppStateHolder.instance.changeOfferAcknowledged(true)
        AppStateHolder.instance.changeOfferPending(true)
        try {
            val dialog = MessageDialog(activity, AnalyticsStringsHolder.dialogMessage(), false)
            // Finishes only when one new MessageDialog reports no pending popup and a second
            // reports no pending message for the same key; otherwise the activity stays open.
            if (!dialog.hasPendingPopup(AnalyticsStringsHolder.dialogMessage()) &&
                !MessageDialog(activity, AnalyticsStringsHolder.dialogMessage(), false)
                    .hasPendingMessage(AnalyticsStringsHolder.dialogMessage())) {
                activity.finish()
            } else if (Tools.instance.isActivityAlive(activity)) {
                // This dialog is built without the false argument used by the checking instances,
                // and only while the activity is still alive.
                MessageDialog(activity, AnalyticsStringsHolder.dialogMessage())
            }
        } catch (e:Exception) {

        }
    }
}
