package E8

import android.app.Activity
import android.app.AlertDialog
import com.galbenia.jazzworld.R

/**
 * The popup shown when the session could not be refreshed: the user either retries the refresh or
 * logs out. Written from its caller (TokenRefreshAPI.showErrorPopUp).
 */
object ErrorPopup {

    interface Listener {
        fun OnLogoutButtonClick()
        fun OnRetryButtonClick()
    }

    /** Shows the retry/logout choice on [context]; nothing is shown once the activity is finishing. */
    fun showRetryLogoutPopup(context: Activity, listener: Listener) {
        if (context.isFinishing || context.isDestroyed) return
        AlertDialog.Builder(context)
            .setTitle(R.string.error_title)
            .setMessage(R.string.invalid_session)
            .setCancelable(false)
            .setPositiveButton(R.string.try_again) { dialog, _ ->
                dialog.dismiss()
                listener.OnRetryButtonClick()
            }
            .setNegativeButton(R.string.error_popup_logout) { dialog, _ ->
                dialog.dismiss()
                listener.OnLogoutButtonClick()
            }
            .show()
    }
}
