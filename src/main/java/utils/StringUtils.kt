package utils

import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.utils.Tools

/** Checks on the codes of an API answer. */
object StringUtils {

    /** Success is result code "00" (mono) or response code "4000" (MSA). */
    @JvmStatic
    fun isSuccessResponse(resultCode: String?, responseCode: String?): Boolean =
        Tools.isSuccessResponse(resultCode, responseCode)

    /**
     * A failed answer whose code is one the app handles in one place (logout, re-authenticate,
     * force update, token refresh) is handed to that handling; other codes are left to the caller.
     */
    @JvmStatic
    fun handleFailedResponse(resultCode: String?, responseCode: String?) {
        val context = AnalyticsTracker.getAppContext() ?: return
        ApiSpecialCases.generalAPiUseCase(context, resultCode, responseCode, null)
    }

    /** True for a value with text in it. */
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = app.util.AppUtils.isNotNullOrEmpty(value)

    /** The number in the app's display form. */
    @JvmStatic
    fun formatMsisdn(number: String?): String = app.util.AppUtils.formatMsisdn(number)
}
