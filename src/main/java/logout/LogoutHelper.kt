/*
 * Holds two independent UI actions. logout records a tracking event, asks MainViewModel to log
 * out, and hands it a callback that resets navigation to the main route. showErrorDialog builds a
 * non-cancelable dialog from an inflated layout; its OK button opens the store URL, clears the
 * logged-in flag and dismisses.
 */
package logout

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import databinding.DialogLayoutBinding
import navigation.AppDestinations

class LogoutHelper {

    fun logout(
        context: Context,
        mainViewModel: MainViewModel,
        navHostController: NavHostController
    ) {
        AppLogger.track("TAG_LOGOUT_TRACK", "specialCaseForceLogout")
        mainViewModel.performLogout(context, false) {
            navHostController.navigate(AppDestinations.MAIN.route()) {
                // Popping up to the graph id inclusively clears every back-stack entry, so Back
                // cannot return to screens from before logout.
                this.popUpTo(navHostController.graph.id) {
                    inclusive = true
                }
            }
        }
    }

    fun showErrorDialog(
        activity: Activity,
        message: String
    ) {
        try {
            val binding =
                DialogLayoutBinding.inflate(LayoutInflater.from(activity), null, false)

            //Building AlertDialog
            val dialog: AlertDialog =
                AlertDialog.Builder(activity).create()
            dialog.setView(binding.root)

            dialog.setCancelable(false)
            // When the message is empty, the layout's own default text stays.
            if (AppUtils.isNotEmptyString(message)) {
                binding.messageText.text = message
            }
            binding.okButton.setOnClickListener {
                AppUtils.openUrl(activity, AppConstants.playStoreUrl)
                RootValues.getInstance().setUserLoggedIn(false)
                dialog.dismiss()
            }
            dialog.show()
        } catch (e: java.lang.Exception) {
            // Inflation or display failures are only logged; a null message becomes an empty
            // string.
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

}
