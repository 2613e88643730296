package errorhandling

import android.content.Context
import dialogs.DialogHelper

/** Tells the user of a failed request: its message as a toast. */
object ErrorDialogHelper {
    fun showError(context: Context?, error: Throwable) {
        DialogHelper.showToast(error.message, context)
    }
}
