package popups

import android.app.Activity
import com.galbenia.jazzworld.R
import dialogs.DialogHelper

/**
 * The recommended bundles screen's notice that no bundle matched the usage entered (the defaults
 * are shown): make your own bundle, or go back to change the answers.
 */
object PopupHelper {

    interface OnNavigationListener {
        fun onBackClick()
        fun onByobClick()
    }

    fun showDialog(activity: Activity, listener: OnNavigationListener) {
        DialogHelper.showConfirmationDialog(activity, "", activity.getString(R.string.bundle_not_matched), "",
            object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() = listener.onByobClick()
                override fun CancelButtonClick() = listener.onBackClick()
            }, activity.getString(R.string.bundle_make_your_own))
    }
}
