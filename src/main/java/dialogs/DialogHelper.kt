package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles

/**
 * The app's dialogs and the callbacks a dialog reports to. A screen passes a DialogButtonListener
 * for a dialog's two buttons and a SubscriptionListener for a bundle choice; a listener overrides
 * the callback its dialog calls.
 */
object DialogHelper {

    /** The two buttons of a message or confirmation dialog. */
    interface DialogButtonListener {
        fun ContinueButtonClick()
        fun CancelButtonClick()
    }

    /** A bundle picked in a subscription dialog. */
    interface SubscriptionListener {
        fun onBundleSelected(gamesSubscriptionItem: Bundles) {}
        fun onSubscriptionSelected(gamesSubscriptionItem: Bundles) {}
    }

    /** The two buttons of the dialog shown when a session token could not be refreshed. */
    interface ErrorPopupListener {
        fun OnLogoutButtonClick()
        fun OnRetryButtonClick()
    }

    /**
     * A message with one OK button, which calls the listener's ContinueButtonClick. The type ("-2"
     * an error, "1" a success) and the title are shown when given; nothing on a finishing screen.
     */
    @JvmStatic
    fun showPopup(activity: Activity?, message: String?, type: String?, listener: DialogButtonListener?, title: String?) {
        if (activity == null || activity.isFinishing) return
        val builder = AlertDialog.Builder(activity).setMessage(message ?: "").setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener?.ContinueButtonClick()
            }
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.show()
    }

    @JvmStatic
    fun showErrorDialog(activity: Activity?, message: String?, type: String?, listener: DialogButtonListener?, title: String?) =
        showPopup(activity, message, type, listener, title)

    @JvmStatic
    fun showPopupDialog(activity: Activity?, message: String?, type: String?, listener: DialogButtonListener?, title: String?) =
        showPopup(activity, message, type, listener, title)

    /** A message with one OK button and no callback. */
    @JvmStatic
    fun showMessage(message: String?, activity: Activity?) = showPopup(activity, message, "-2", null, "")

    /** A question with a continue and a cancel button, reported to the listener. */
    @JvmStatic
    fun showConfirmationDialog(activity: Activity?, title: String?, message: String?, type: String?,
                               listener: DialogButtonListener?, extra: String?) {
        if (activity == null || activity.isFinishing) return
        val builder = AlertDialog.Builder(activity).setMessage(message ?: "").setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener?.ContinueButtonClick()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                listener?.CancelButtonClick()
            }
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.show()
    }

    /** Tells that the session could not be renewed: the user logs out or tries again. */
    @JvmStatic
    fun showRefreshTokenErrorPopup(activity: Activity?, listener: ErrorPopupListener) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(com.galbenia.jazzworld.R.string.invalid_session))
            .setCancelable(false)
            .setPositiveButton(com.galbenia.jazzworld.R.string.retry) { dialog, _ ->
                dialog.dismiss()
                listener.OnRetryButtonClick()
            }
            .setNegativeButton(com.galbenia.jazzworld.R.string.logout) { dialog, _ ->
                dialog.dismiss()
                listener.OnLogoutButtonClick()
            }
            .show()
    }

    @JvmStatic
    fun showToast(message: String?, context: Context?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
