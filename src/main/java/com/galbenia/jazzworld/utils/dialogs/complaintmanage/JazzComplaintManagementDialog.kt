/*
 * Builds and shows a non-cancelable complaint dialog from an inflated layout, with an optional
 * description and optional continue-button text. The continue and cancel buttons go to private
 * handlers. Each handler dismisses the dialog first, then notifies the ComplaintDialogListener,
 * then logs the button status and deep link through logEventForRedirectionPopUp. showDialog only
 * forwards to displayDialog. Any exception while building or showing the dialog is printed and
 * swallowed, and the listener is then never called.
 */
package com.galbenia.jazzworld.utils.dialogs.complaintmanage

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PopUpButtonStatus
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import org.jetbrains.anko.doAsync

object JazzComplaintManagementDialog {
    //region Method - Continue button for dialog.
    private fun onContinueClick(dialog: AlertDialog, deepLink: String?, listener: ComplaintDialogListener, buttonText: String?, view: View) {
        dialog.dismiss()
        // Without button text, the default continue status is logged.
        if (Tools.isValidValue(deepLink)) {
            // A valid deep link is passed on; the else branch passes an empty string, so the
            // listener never receives null from here, while logging still gets the raw deepLink.
            listener.onIdentifierSelected(deepLink)
            if (Tools.isValidValue(buttonText))
                logEventForRedirectionPopUp(buttonText, deepLink)
            else
                logEventForRedirectionPopUp(PopUpButtonStatus.getContinueButtonStatus(), deepLink)
        } else {
            listener.onIdentifierSelected("")
            if (Tools.isValidValue(buttonText))
                logEventForRedirectionPopUp(buttonText, deepLink)
            else
                logEventForRedirectionPopUp(PopUpButtonStatus.getContinueButtonStatus(), deepLink)
        }


    }

    //endregion

    //region Method - Dialog cancellation button
    private fun onCancelClick(dialog: AlertDialog, listener: ComplaintDialogListener, deepLink: String?, view: View) {
        // Dismissing before the callback closes the dialog even if the listener throws.
        dialog.dismiss()
        listener.onCancel()
        logEventForRedirectionPopUp(PopUpButtonStatus.getCancelButtonStatus(), deepLink)
    }

    //endregion

    //region Method - Open dialog.
    fun displayDialog(context: Context?, description: String?, btnContinueTxt: String?, deepLink: String?, listener: ComplaintDialogListener) {
        // A null context returns silently with no listener callback.
        if (context == null) return

        try {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.complaint_management_dialog, null)

            val dialog = AlertDialog.Builder(context).create()
            dialog.setView(view)
            // Back presses and outside taps cannot close it, so in this code only the two buttons
            // dismiss it.
            dialog.setCancelable(false)
            // When the description is invalid, the layout's own default text stays.
            if (Tools.isValidValue(description))
                view.findViewById<JazzRegularTextView>(R.id.txt_complaint_dialog_description)?.text = description

            if (Tools.isValidValue(btnContinueTxt))
                view?.findViewById<JazzBoldTextView>(R.id.btn_complaint_continue_dialog)?.text = btnContinueTxt

            // The lambda captures btnContinueTxt, so the logged status matches the custom label
            // shown on the button.
            view?.findViewById<JazzBoldTextView>(R.id.btn_complaint_continue_dialog)?.setOnClickListener {
                onContinueClick(dialog, deepLink, listener, btnContinueTxt, it)
            }
            view.findViewById<JazzBoldTextView>(R.id.btn_cancel_complaint_dialog)?.setOnClickListener {
                onCancelClick(dialog, listener, deepLink, it)
            }
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion

    //region Method - Show dialog.
    fun showDialog(context: Context?, description: String?, btnContinueTxt: String?, deepLink: String?, listener: ComplaintDialogListener) {
        displayDialog(context, description, btnContinueTxt, deepLink, listener)
    }

    //endregion

    //region Method - To handle event for event logging for button and redirection
    fun logEventForRedirectionPopUp(buttonStatus: String?, redirection: String?) {
        // The log call runs on a background thread; its exceptions are caught there, so a logging
        // failure cannot crash the click handler.
        doAsync {
            try {
                LogEvents.logButtonRedirection(buttonStatus, redirection)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //endregion

    interface ComplaintDialogListener {
        fun onIdentifierSelected(identifier: String?)
        fun onCancel()
    }
}
