/*
 * Handles the two outcomes of a result dialog on the fourth complaint screen. Confirming opens the
 * view-complaints screen, sets the activity's result and finishes it. Dismissing sets the result
 * only when nothing is pending for the support identifier.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import config.DashboardIdentifiers
import dialogs.DialogHelper

class SubmitComplaintFourResultListener (private val activity:SubmitComplaintFourActivity):DialogHelper.DialogResultListener {
    override fun onConfirm() {
        // settingIntentResult runs before finish, so whatever it sets is in place when the
        // activity closes.
        activity.startNewActivity(activity, ViewComplaintsActivity::class.java)
        activity.settingIntentResult()
        activity.finish()
    }

    override fun onDismiss() {
        // Two MessageDialog objects built with false are used here only to ask whether a popup or
        // a message is pending for the support identifier.
        try {
            if (!com.galbenia.jazzworld.usecase.MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier(), false).hasPendingPopup(
                    DashboardIdentifiers.getSupportIdentifier()
                ) && !com.galbenia.jazzworld.usecase.MessageDialog(
                    activity,
                    DashboardIdentifiers.getSupportIdentifier(),
                    false
                ).hasPendingMessage(DashboardIdentifiers.getSupportIdentifier())
            ) {

                activity.settingIntentResult()
            } else {
                if (Tools.isActivityAlive(activity)) {
                    // When a popup or message is pending, the result is not set, and the
                    // two-argument MessageDialog is built only if the activity is still alive.
                    com.galbenia.jazzworld.usecase.MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier())
                }
            }
        } catch (ex:Exception){}
    }
}
