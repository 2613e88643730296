/*
 * Classifies a verify-number response and emits the outcome on the view model's verify-number
 * flow; it runs as a suspending block in a coroutine scope. A response that AppUtils.isSpecialCode
 * accepts, or one whose result or response code is 283, becomes Success. Anything else becomes
 * Error, carrying a message from msg or responseDesc and sent with a failure analytics event.
 */
package app.recharge

import app.analytics.AnalyticsTracker
import app.dailyreward.events.VerifyNumberState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.CoroutineScope

internal class VerifyNumberLambda(
    private val response: VerifyNumberResponse?,
    private val number: String?,
    private val viewModel: RechargeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultCode = response?.resultCode
        if (AppUtils.isSpecialCode(resultCode, response?.responseCode)) {
            // Success analytics is sent only when the number matches REQUEST_OTP_ADD_NUMBER,
            // ignoring case.
            if (AppUtils.isNotEmptyString(number) && GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(number, ignoreCase = true)) {
                AnalyticsTracker.trackSuccessFailure("True", "Success")
            }
            viewModel._verifyNumberFlow.emit(VerifyNumberState.Success(response))
        } else if (resultCode?.equals("283", ignoreCase = true) == true || response?.responseCode?.equals("283", ignoreCase = true) == true) {
            viewModel._verifyNumberFlow.emit(VerifyNumberState.Success(response))
        } else {
            val message = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
            AnalyticsTracker.trackSuccessFailure("False", message)
            viewModel._verifyNumberFlow.emit(VerifyNumberState.Error(message))
        }
    }
}
