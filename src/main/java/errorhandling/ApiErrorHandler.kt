package errorhandling

import android.app.Activity
import android.content.Context
import app.util.AppUtils
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.utils.Tools

/**
 * The codes of an API answer that the app handles in one place rather than the calling screen:
 * "1001" ends the session (the user is logged out) and "1007" asks for the session token to be
 * renewed. The result code is read first, the response code when the result code is empty.
 */
object ApiErrorHandler {

    private const val FORCE_LOGOUT = "1001"
    private const val REFRESH_TOKEN = "1007"

    @JvmStatic
    fun shouldHandleError(resultCode: String?, responseCode: String?): Boolean {
        val code = AppUtils.firstNonEmpty(resultCode, responseCode)
        return code == FORCE_LOGOUT || code == REFRESH_TOKEN
    }

    @JvmStatic
    fun isHandledError(resultCode: String?, responseCode: String?): Boolean = shouldHandleError(resultCode, responseCode)

    @JvmStatic
    fun isLogoutCode(resultCode: String?, responseCode: String?): Boolean = shouldHandleError(resultCode, responseCode)

    @JvmStatic
    fun handleLogout(context: Context?, resultCode: String?, responseCode: String?, message: String?) =
        handleError(context, resultCode, responseCode, message)

    /** Acts on a handled code; the message is the answer's own (not shown for these codes). */
    @JvmStatic
    fun handleError(context: Context?, resultCode: String?, responseCode: String?, message: String?) {
        val activity = context as? Activity ?: return
        when (AppUtils.firstNonEmpty(resultCode, responseCode)) {
            FORCE_LOGOUT -> Tools.logoutOnErrorCodes(activity, resultCode, responseCode)
            REFRESH_TOKEN -> TokenRefreshAPI.requestRefreshToken(activity)
        }
    }
}
