/*
 * Handles the continue button of a scratch card dialog: it records whether the user's own number
 * was recharged, marks the recharge success as tracked and asks the activity to set its dashboard
 * event. It then either finishes the activity or shows the internet bundle success dialog when one
 * is pending.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard

import androidx.appcompat.widget.AppCompatEditText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import app.util.RootValues
import config.AppConfig
import dialogs.DialogHelper

class ScratchCardContinueListener(private val activity: ScratchCardActivity) : DialogHelper.DialogButtonListener {

        override fun ContinueButtonClick() {

            val rechargedNumber = activity.findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString()

            // This may be null when no user data is loaded, and the comparison below then receives
            // null.
            val loggedInNumber = DataManager.getInstance().userData?.msisdn

            // Remember when the user recharged the number they are logged in with
            if (Tools.compareLastTenDigits(rechargedNumber, loggedInNumber))
                AppStateHolder.getInstance().ownNumberRecharged = true

            RootValues.getInstance().rechargeSuccessTracked = true

            activity.setRechargeSuccessEventForDashboard()

            try {

                val analyticsDialogType =
                    AppConfig.AnalyticsStringsHolder.internetBundleSuccessfulPopup

                // The activity closes only when neither a popup nor a message is pending for this
                // dialog type; otherwise it stays open.
                if (!MessageDialog(activity, analyticsDialogType, false).hasPendingPopup(analyticsDialogType) && !MessageDialog(activity,analyticsDialogType,false).hasPendingMessage(analyticsDialogType)) {
                    activity.finish()
                } else {
                    if(Tools.isActivityAlive(activity)) {
                        MessageDialog(
                            activity,
                            AppConfig.AnalyticsStringsHolder.internetBundleSuccessfulPopup
                        )
                    }
                }
            } catch (e: java.lang.Exception) { }

        }

        /**
         * Cancel takes no action.
         */
        override fun CancelButtonClick() {

        }
    }
