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
}
