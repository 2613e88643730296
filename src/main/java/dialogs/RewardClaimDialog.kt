package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.utils.AppPreferences
import contract.FinishContinueListener

/**
 * The daily reward pop-up. With a claimed day (SUBSCRIBED_OBJECT) it tells what was claimed and
 * its continue ends the screen that shows it when that is a FinishContinueListener (Shake & Win), else
 * the reward screen through AppPreferences.finishContinueListener; without one
 * (a number that can't claim) it only says so and closes. Shake & Win passes the reward its shake
 * opened (and may add its disclaimer).
 */
class RewardClaimDialog : DialogFragment() {

    companion object {
        const val SUBSCRIBED_OBJECT = "subscribed_object"
        const val KEY_TO_REDIRECT_SCREEN = "key_to_redirect_screen"
        const val FRAGMENT_TAG = "reward_claim_dialog"
        const val SHAKE_REWARD = "shake_reward"
        const val DISCLAIMER = "disclaimer"
        const val SHOW_DISCLAIMER = "show_disclaimer"
    }

    /** The same argument keys under the names Shake & Win uses. */
    object keys {
        const val daysItemKey = SUBSCRIBED_OBJECT
        const val actionKey = KEY_TO_REDIRECT_SCREEN
        const val tagKey = FRAGMENT_TAG
        const val shakeRewardsKey = SHAKE_REWARD
        const val dayKey = DISCLAIMER
        const val showFlagKey = SHOW_DISCLAIMER
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val day = arguments?.getParcelable<DaysListItem>(SUBSCRIBED_OBJECT)
        val builder = AlertDialog.Builder(requireActivity())
        if (day == null) {
            return builder.setMessage(R.string.non_jazz_feature_message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
        }
        // A Shake & Win claim gives the reward the shake opened, with its disclaimer when asked for.
        @Suppress("DEPRECATION")
        val shaken = arguments?.getParcelable<ShakeRewards>(SHAKE_REWARD)
        val reward = if (shaken != null) listOfNotNull(shaken.davalue, shaken.daunit).joinToString(" ")
        else listOfNotNull(day.jazz_prepaid_davalue, day.jazz_prepaid_daunit).joinToString(" ")
        var message = getString(R.string.reward_claimed_message, day.day ?: "", reward)
        val disclaimer = arguments?.getString(DISCLAIMER)
        if (arguments?.getBoolean(SHOW_DISCLAIMER) == true && !disclaimer.isNullOrEmpty()) message += "\n" + disclaimer
        return builder.setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (arguments?.getString(KEY_TO_REDIRECT_SCREEN) == "continue") {
                    (activity as? FinishContinueListener ?: AppPreferences.getInstance().finishContinueListener)?.onFinish()
                }
            }
            .create()
    }
}
