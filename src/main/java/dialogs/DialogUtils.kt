package dialogs

import android.content.Context
import com.galbenia.jazzworld.R

/** The dialogs of the legacy my-account screen, shown through [DialogHelper]. */
object DialogUtils {
    interface ConfirmCallback {
        fun onConfirm()
    }

    /** Asks whether to add a number; Continue reports onConfirm. */
    fun showAddNumberDialog(context: Context?, callback: ConfirmCallback) =
        DialogHelper.showConfirmationDialog(context, null, context?.getString(R.string.add_number_confirmation), "",
            object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() = callback.onConfirm()
                override fun CancelButtonClick() {}
            })

    fun showToast(message: String?, context: Context?) = DialogHelper.showToast(message, context)

    fun showPopUpDialog(context: Context?, message: String?, code: String?, listener: DialogHelper.DialogButtonListener?, title: String?) =
        DialogHelper.showPopupDialog(context, message, code, listener, title)
}
