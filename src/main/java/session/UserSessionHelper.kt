package session

import android.content.Context
import com.galbenia.jazzworld.shared.utils.PrefUtils

/**
 * Flags of the signed-in user's session that the app keeps in its preferences.
 */
object UserSessionHelper {
    /** Set while the welcome-back feedback prompt is still to be shown to the user. */
    const val welcomeBackDialogKey: String = "key.session.welcome.back.dialog"

    /** The user dismissed the welcome-back prompt: it is not pending any more. */
    fun clearWelcomeBackDialogFlag(context: Context) {
        PrefUtils.setBoolean(context, welcomeBackDialogKey, false)
    }

    /** Set once the user has gone to the store to rate the app. */
    const val rateJazzWorldKey: String = "key.session.rate.jazzworld"

    /** The user rated the app: remembered, and the rate-us prompts' counts are cleared. */
    fun setRateJazzWorld(context: Context) {
        PrefUtils.setBoolean(context, rateJazzWorldKey, true)
        app.ratings.DialogHelper.resetRateUs(context)
    }
}
