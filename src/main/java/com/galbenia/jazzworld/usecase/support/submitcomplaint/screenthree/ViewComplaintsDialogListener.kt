package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import config.AppConfig
import config.DashboardIdentifiers
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

/**
 * Listener used inside [SubmitComplaintThreeActivity] to show view-complaints option.
 */
class ViewComplaintsDialogListener(
    private val activity: SubmitComplaintThreeActivity
) : DialogHelper.DialogResultListener {

    /**
     * Opens the view-complaints screen and closes this one with a result.
     */
    override fun onConfirm() {
        // The view-complaints screen is started before this one sets its result and finishes, so
        // the new screen opens on top of the caller rather than replacing it.
        activity.startNewActivity(activity, ViewComplaintsActivity::class.java)
        activity.settingIntentResult()
        activity.finish()
    }

    /**
     * Emits the result back to the previous screen, or shows the pending message dialog.
     */
    override fun onDismiss() {
        try {
            // Two throwaway MessageDialog instances are built here only to query state. The third
            // argument false keeps them from showing, so the check itself puts nothing on screen.
            if (MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier(), false).hasPendingPopup(DashboardIdentifiers.getSupportIdentifier())
                || MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier(), false).hasPendingMessage(DashboardIdentifiers.getSupportIdentifier())
            ) {
                // The dialog is only shown while the activity is still alive, since dismiss may
                // arrive after it began finishing.
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier())
                }
            } else {
                // The result goes back to the previous screen only when no message is due or
                // active. Otherwise the message dialog is shown and no result is set here.
                activity.settingIntentResult()
            }
        } catch (ignored: Exception) {
        }
    }
}
