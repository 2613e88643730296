package vasdialogs

import android.content.Context
import callbacks.ActionCallback
import dialogs.DialogHelper

/** The confirmations of a VAS row's toggle (roaming, data, balance saver...). */
object RoamingDialogs {
    /** Asks to turn the service off. */
    fun showCancelDialog(context: Context?, title: String?, message: String?, callback: ActionCallback) =
        confirm(context, title, message, callback)

    /** Asks to turn the service on. */
    fun showConfirmDialog(context: Context?, title: String?, message: String?, callback: ActionCallback) =
        confirm(context, title, message, callback)

    private fun confirm(context: Context?, title: String?, message: String?, callback: ActionCallback) =
        DialogHelper.showConfirmationDialog(context, title, message, "", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() = callback.onConfirm()
            override fun CancelButtonClick() = callback.onCancel()
        })
}
