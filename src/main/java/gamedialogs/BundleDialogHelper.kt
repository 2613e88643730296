package gamedialogs

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.ActiveBundle
import dialogs.DialogHelper

/** The games screen's bundle questions: too little balance to renew, renew the bundle, start the free trial. */
object BundleDialogHelper {

    interface BundleDialogListener {
        fun onConfirm()
    }

    /** The bundle costs more than the balance: Continue goes to recharge. */
    fun showLowBalanceDialog(context: Context, bundle: ActiveBundle?, listener: DialogHelper.DialogButtonListener) =
        DialogHelper.showConfirmationDialog(context, bundle?.offerNameEn, context.getString(R.string.do_not_have_enough_balance), "0", listener)

    /** Renews the bundle (its name and price shown): Continue subscribes. */
    fun showRenewSubscriptionDialog(context: Context, bundle: ActiveBundle?, listener: DialogHelper.DialogButtonListener) =
        DialogHelper.showConfirmationDialog(context, bundle?.offerNameEn,
            listOfNotNull(bundle?.price?.let { "Rs. $it" }, bundle?.bundleValidity).joinToString(" ") + "\n" +
                context.getString(R.string.are_you_sure_want_to_continues), "0", listener, context.getString(R.string.subscribe))

    fun showFreeTrialDialog(context: Context, listener: BundleDialogListener) =
        DialogHelper.showConfirmationDialog(context, context.getString(R.string.game_subscription_start_free_trial_title),
            context.getString(R.string.game_subscription_start_free_trial_desc), "0", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() = listener.onConfirm()
                override fun CancelButtonClick() {}
            }, context.getString(R.string.continues))
}
