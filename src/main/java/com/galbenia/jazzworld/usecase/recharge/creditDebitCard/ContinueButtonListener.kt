/*
 * Handles the continue press on the card recharge dialog: it flags own-number recharges, marks the
 * recharge as tracked, reports success, then closes the activity or shows pending recharge-screen
 * messages.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import android.app.Activity
import androidx.appcompat.widget.AppCompatEditText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import app.util.RootValues
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import dialogs.DialogHelper

class ContinueButtonListener(private val activity: CreditDebitCardActivity) : DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
        // Compares the typed number with the logged-in user's msisdn; only a match sets
        // ownNumberRecharged.
        if (Tools.instance.compareLastTenDigits(
                activity.findViewById<AppCompatEditText>(R.id.mobile_number_et)?.text.toString(),
                DataManager.getInstance().userData?.msisdn
            )
        ) {
            AppStateHolder.getInstance().ownNumberRecharged = true
        }

        RootValues.getInstance().rechargeSuccessTracked = true
        activity.reportRechargeSuccessToDashboard()

        try {

            // Setting RESULT_OK before finish lets the caller see that auto payment was on.
            if (activity.is_auto_payment_on() == 1) {
                activity.setResult(Activity.RESULT_OK)
            }

            // Finish unless one of the dialog checks wants the dialog shown for this screen
            if (!MessageDialog(
                    activity,
                    AnalyticsEventNames.getRechargeScreen(),
                    false
                ).hasPendingPopup(AnalyticsEventNames.getRechargeScreen()) && !MessageDialog(
                    activity,
                    AnalyticsEventNames.getRechargeScreen(),
                    false
                ).hasPendingMessage(AnalyticsEventNames.getRechargeScreen())
            ) {
                // Reached only when the recharge screen has neither a pending popup nor a pending
                // message.
                activity.finish()

            } else if (Tools.instance.isActivityAlive(activity)) {
                // The screen stays open here and a MessageDialog is built only if the activity is
                // still alive; exceptions below are swallowed.
                MessageDialog(activity, AnalyticsEventNames.getRechargeScreen())
            }

        } catch (ex: Exception) {
        }
    }
}
