package l6

import android.app.Activity
import com.galbenia.jazzworld.R
import dialogs.DialogHelper

/** The message that a choose-your-number search found no numbers, with one OK button. */
object ConfirmationDialog {

    interface Listener {
        fun ContinueButtonClick()
    }

    fun show(activity: Activity, listener: Listener) {
        DialogHelper.showMessageDialog(activity, activity.getString(R.string.cyn_no_result), "", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() = listener.ContinueButtonClick()
            override fun CancelButtonClick() {}
        }, "")
    }
}
