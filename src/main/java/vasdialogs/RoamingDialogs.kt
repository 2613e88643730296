package vasdialogs

import android.content.Context
import callbacks.ActionCallback
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import dialogs.DialogHelper
import roaming.SimpleDialogCallback
import roaming.SubscribeCallback
import roaming.UnsubscribeCallback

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

    /** Roaming was turned on: OK reports onDone. */
    fun showSubscribeSuccessDialog(context: Context?, callback: SubscribeCallback) =
        done(context, R.string.your_roaming_is_on, callback::onDone)

    /** Roaming was turned off: OK reports onDone. */
    fun showUnsubscribeSuccessDialog(context: Context?, callback: UnsubscribeCallback) =
        done(context, R.string.your_roaming_is_off, callback::onDone)

    /** Data roaming was turned on: OK reports onDone. */
    fun showDataRoamingOnDialog(context: Context?, callback: SubscribeCallback) =
        done(context, R.string.your_data_roaming_is_on, callback::onDone)

    /** Data roaming was turned off: OK reports onDone. */
    fun showDataRoamingOffDialog(context: Context?, callback: UnsubscribeCallback) =
        done(context, R.string.your_data_roaming_is_off, callback::onDone)

    /** What international roaming is. */
    fun showRoamingInfoDialog(context: Context?) =
        DialogHelper.showMessageDialog(context, context?.getString(R.string.roaming_info), "", null, context?.getString(R.string.roaming_title))

    /** What data roaming is. */
    fun showDataRoamingInfoDialog(context: Context?) =
        DialogHelper.showMessageDialog(context, context?.getString(R.string.data_roaming_info), "", null, context?.getString(R.string.roaming_title))

    /** Asks to turn data roaming on; the question is logged under [event]. */
    fun showTurnOnDataRoamingDialog(context: Context?, event: String, callback: ActionCallback) {
        LogEvents.logEvent(event)
        confirm(context, context?.getString(R.string.roaming_title), context?.getString(R.string.do_you_want_to_turn_on_data), callback)
    }

    /** Asks [message]; only its OK is reported. */
    fun showConfirmationDialog(context: Context?, message: String?, callback: SimpleDialogCallback) =
        DialogHelper.showConfirmationDialog(context, context?.getString(R.string.roaming_title), message, "", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() = callback.onConfirm()
            override fun CancelButtonClick() {}
        })

    /** Asks to turn roaming on, with [message] under the title; the question is logged under [event]. */
    fun showSubscribeDialog(context: Context?, message: String?, event: String, callback: ActionCallback) {
        LogEvents.logEvent(event)
        confirm(context, context?.getString(R.string.do_you_want_to_turn_on), message, callback)
    }

    private fun done(context: Context?, message: Int, onDone: () -> Unit) =
        DialogHelper.showMessageDialog(context, context?.getString(message), "", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() = onDone()
            override fun CancelButtonClick() = onDone()
        }, context?.getString(R.string.roaming_title))
}
