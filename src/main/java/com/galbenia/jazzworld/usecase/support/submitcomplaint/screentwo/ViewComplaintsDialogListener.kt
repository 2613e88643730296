package com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo

import config.AppConfig
import config.DashboardIdentifiers
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

/**
 * Listener used inside [SubmitComplaintTwoActivity] to show view-complaints option.
 */
class ViewComplaintsDialogListener(
    private val activity: SubmitComplaintTwoActivity
) : DialogHelper.DialogResultListener {

    /**
     * Opens the view-complaints screen and closes this one with a result.
     */
    override fun onConfirm() {
        // The view-complaints screen is started before this one sets its result and finishes, so
        // it opens on top of the caller.
        activity.startNewActivity(activity, ViewComplaintsActivity::class.java)
        activity.settingIntentResult()
        activity.finish()
    }

    /**
     * Emits the result back to the previous screen, or shows the pending message dialog.
     */
    override fun onDismiss() {
        try {
            // Two throwaway MessageDialog instances are built here only to query state. Passing
            // false keeps them from showing.
            if (MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier(), false).hasPendingPopup(DashboardIdentifiers.getSupportIdentifier())
                || MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier(), false).hasPendingMessage(DashboardIdentifiers.getSupportIdentifier())
            ) {
                // The dialog is only shown while the activity is alive, since dismiss may come
                // after finishing began.
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, DashboardIdentifiers.getSupportIdentifier())
                }
            } else {
                // The result goes back only when no message is due or active. Otherwise the
                // message dialog is shown and no result is set here.
                activity.settingIntentResult()
            }
        } catch (ignored: Exception) {
        }
    }
}
