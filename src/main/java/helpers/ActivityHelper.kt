package helpers

import android.content.Context
import android.content.Intent

/**
 * Screens the legacy login view models open by name: loginTarget() is the main screen a finished
 * sign-in lands on, and openFor starts the named screen as the only one left.
 */
object ActivityHelper {

    fun loginTarget(): String = "com.galbenia.jazzworld.usecase.main.MainActivity"

    fun openFor(context: Context, target: String) {
        val intent = Intent().setClassName(context, target)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** What the user did that the analytics count (a subscription bought, ...). */
    fun subscribedAction(): String = "Subscribed"

    fun trackAction(context: Context, action: String) =
        com.galbenia.jazzworld.analytics.TecAnalytics.trackEvent(action, hashMapOf("screen" to context.javaClass.simpleName))

    /** The feedback pop-up's two answers. */
    interface Callback {
        fun onFeedbackSelected()
        fun onRatingSelected()
    }

    /** Asks the user to rate the app now or share feedback: each button reports its answer. */
    fun showFeedbackDialog(context: Context, callback: Callback) {
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(com.galbenia.jazzworld.R.string.feedback_title)
            .setMessage(com.galbenia.jazzworld.R.string.rate_us_now)
            .setPositiveButton(com.galbenia.jazzworld.R.string.rate_now) { _, _ -> callback.onRatingSelected() }
            .setNegativeButton(com.galbenia.jazzworld.R.string.share_feedback) { _, _ -> callback.onFeedbackSelected() }
            .show()
    }
}
