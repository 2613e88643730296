/*
 * Handles two forced-exit paths. showMessageDialog shows a dialog with no cancel option. Its
 * button opens the redirect URL from UserTypes, clears the logged-in flag and closes the dialog.
 * specialCaseForceLogout logs out through MainViewModel and navigates to the main route from the
 * logout callback. The two methods share no state.
 */
package com.galbenia.jazzworld.presentation.ui.main.apispecialcase

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.NavHostController
import databinding.DialogMessageBinding
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel
import app.util.AppLogger
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes

class ApiSpecialCaseCallImp {

    private fun logoutAndDismiss(context: Activity, dialog: AlertDialog, view: View) {
        Tools.openUrl(context, UserTypes.getRedirectUrl())
        // The URL is opened before the flag is cleared, and the dialog is dismissed last.
        AppPreferences.getInstance().setLoggedIn(false)

        dialog.dismiss()
    }

    @SuppressLint("InflateParams")
    fun showMessageDialog(context: Activity, message: String) {
        try {

            val dialogView = DialogMessageBinding.inflate(
                LayoutInflater.from(context),
                null, false
            )

            val dialog = AlertDialog.Builder(context).create()

            //set view
            dialog.setView(dialogView.root)

            //set cancelable
            dialog.setCancelable(false)

            // When Tools.hasValue rejects the message, the layout's own text stays.
            if(Tools.hasValue(message))
                dialogView.messageText.text = message

            //set clicks
            dialogView.actionButton.setOnClickListener { view -> logoutAndDismiss(context, dialog, view) }

            // Because the dialog is not cancelable, back presses and outside taps cannot close it,
            // so the action button is the only way out.
            dialog.show()

        } catch (ex: Exception) {
            // A failure while inflating or showing is only logged, so no dialog appears and the
            // caller is not told.
            AppLogger.logError("Exception", ex.message.orEmpty())
        }
    }

    fun specialCaseForceLogout(
        context: Context,
        mainViewModel: MainViewModel,
        navHostController: NavHostController
    ) {
        AppLogger.log("TAG_LOGOUT_TRACK","specialCaseForceLogout")
        mainViewModel.logout(
            context, false
        ) {
            navHostController.navigate(TopLevelDestination.MAIN.route) {
                // Popping up to the graph's own id with inclusive set clears the whole back stack,
                // so back cannot return to screens from before the logout.
                popUpTo(navHostController.graph.id) {
                    inclusive = true
                }
            }
        }
    }
}
