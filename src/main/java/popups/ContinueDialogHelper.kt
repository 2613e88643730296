package popups

import android.app.Activity
import android.app.AlertDialog
import com.galbenia.jazzworld.R

/** Shake & Win's one-button pop-ups (no motion sensor, no reward); their button tells the listener. */
class ContinueDialogHelper private constructor() {

    interface ContinueListener {
        fun ContinueButtonClick()
    }

    companion object {
        val instance: ContinueDialogHelper by lazy { ContinueDialogHelper() }
    }

    fun showSensorUnavailableDialog(activity: Activity, listener: ContinueListener) =
        show(activity, activity.getString(R.string.shake_sensor_unavailable), listener)

    fun showNoRewardDialog(activity: Activity, listener: ContinueListener) =
        show(activity, activity.getString(R.string.shake_no_reward), listener)

    private fun show(activity: Activity, message: String, listener: ContinueListener) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener.ContinueButtonClick()
            }
            .show()
    }
}
