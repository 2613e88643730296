package bundledialogs

import android.app.Activity
import android.app.AlertDialog
import com.galbenia.jazzworld.R

/** Asks before a custom bundle replaces the bundle of the same validity the user already has. */
object ConfirmDialog {

    interface ConfirmDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    fun showConfirm(activity: Activity, validity: String, listener: ConfirmDialogListener) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.are_you_sure_title)
            .setMessage(R.string.replace_old_bundle_decription)
            .setCancelable(false)
            .setPositiveButton(R.string.continue_txt) { dialog, _ -> dialog.dismiss(); listener.onConfirm() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss(); listener.onCancel() }
            .show()
    }
}
