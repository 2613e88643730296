package ui

import activityhelper.ActivityHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galbenia.jazzworld.R

/**
 * The app-wide dialogs that API special cases raise (ApiSpecialCases): the re-authenticate prompt
 * (code 1002) and the force-update prompt (code 1003). They show on the given activity, else on the
 * activity in the foreground, on its main thread.
 */
class BottomBarRoutes {

    interface ReAuthenticateListener {
        fun onReAuthenticate()
    }

    object ComposableUtils {

        fun showReAuthenticateDialog(context: Context, message: String?, listener: ReAuthenticateListener) {
            val activity = (context as? Activity) ?: ActivityHelper.instance.foregroundActivity() ?: return
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.reauthenticate) { dialog, _ ->
                        dialog.dismiss()
                        listener.onReAuthenticate()
                    }
                    .show()
            }
        }

        /** Not cancellable: the only way on is the store listing of this app. */
        fun showForceUpdateDialog(message: String?) {
            val activity = ActivityHelper.instance.foregroundActivity() ?: return
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.update) { _, _ ->
                        try {
                            activity.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                            )
                        } catch (_: ActivityNotFoundException) {
                        }
                    }
                    .show()
            }
        }
    }
}
