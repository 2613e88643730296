/*
 * Handles the continue button of a JazzCash dialog. It flags an own-number recharge, marks the
 * recharge as tracked and stops loading, then shows a pending dashboard message or closes the
 * activity. Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import app.util.RootValues
import config.DashboardIdentifiers
import databinding.ActivityJazzCashBinding
import dialogs.DialogHelper

class JazzCashContinueListener internal constructor(private val activity: JazzCashActivity) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
        // Sets the flag when the entered number matches the user's msisdn; it is never cleared
        // here.
        if (Tools.compareLastTenDigits(activity.mDataBinding?.mobileNumberEt?.text.toString(), DataManager.getInstance().userData?.msisdn)) {
            AppStateHolder.getInstance().ownNumberRecharged = true
        }
        RootValues.getInstance().rechargeSuccessTracked = true
        activity.jazzCashViewModel.isLoading().set(false)
        try {
            // Two dialogs built with false only check for a pending popup or message. If either
            // exists and the activity is alive, a full dialog is shown. If none exists, the
            // activity finishes. An exception leaves the activity open.
            if (MessageDialog(activity, DashboardIdentifiers.getJazzCashIdentifier(), false).hasPendingPopup(DashboardIdentifiers.getJazzCashIdentifier()) || MessageDialog(activity, DashboardIdentifiers.getJazzCashIdentifier(), false).hasPendingMessage(DashboardIdentifiers.getJazzCashIdentifier())) {
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, DashboardIdentifiers.getJazzCashIdentifier())
                }
            } else {
                activity.finish()
            }
        } catch (e: Exception) {

        }
    }
}
