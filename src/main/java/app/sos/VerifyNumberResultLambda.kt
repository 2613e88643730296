/*
 * Turns an OTP generation response into a VerifyNumberState event on SosViewModel, checked in
 * order: special codes, then code 283 in either field, else an error.
 */
package app.sos

import app.analytics.AnalyticsTracker
import app.dailyreward.events.VerifyNumberState
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import kotlinx.coroutines.CoroutineScope

internal class VerifyNumberResultLambda(
    private val response: VerifyNumberResponse?,
    private val viewModel: SosViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.logVerbose("TAG_WELCOME_SCREEN", "resultForGenerateOTP")
        when {
            AppUtils.isSpecialCode(response?.resultCode, response?.responseCode) -> {
                AppLogger.logVerbose("TAG_WELCOME_SCREEN", "resultForGenerateOTP: _uiStateForOTP")
                viewModel._events.emit(VerifyNumberState.Success(response))
            }

            // equals with ignoreCase on a null code returns false, so a null response lands in
            // else unless isSpecialCode accepts null codes.
            response?.resultCode.equals("283", true) ||
                    response?.responseCode.equals("283", true) -> {
                viewModel._events.emit(VerifyNumberState.Success(response))
            }

            else -> {
                // Failures are tracked with the flag False before the error event is emitted.
                val msg = AppUtils.getNonEmptyMessage(response?.msg, response?.responseDesc)
                AnalyticsTracker.trackSuccessFailure("False", msg)
                viewModel._events.emit(VerifyNumberState.Error(msg))
            }
        }
    }
}
