/*
 * Turns an OTP request response into dashboard state. Codes accepted by AppUtils.isSpecialCode, or
 * a result or response code of "283", publish Success on packagesState followed by the OtpUiData
 * for the verification screen. Anything else publishes Error with a message and reports a failure
 * to analytics. A null response takes the error path.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import app.dailyreward.events.VerifyNumberState
import app.analytics.AnalyticsTracker
import app.util.AppUtils

/** Publishes the OTP request result and the data for the OTP screen. */
class VerifyResultLambda(
    private val context: Context,
    private val msisdn: String,
    private val requestType: String?,
    private val response: VerifyNumberResponse?,
    private val viewModel: DashboardViewModel
) {
    suspend operator fun invoke() {
        // The UI data is built before any branch even though only success paths use it; msisdn
        // fills emailAddr and the verification_code string fills source.
        val otpUi = OtpUiData(
            emailAddr = msisdn,
            isOtpAccountSettings = requestType,
            isUnlimitedServing = true,
            source = context.getString(R.string.verification_code),
            toRetreieveData = true,
            verifyNumberResponse = response
        )

        // Analytics success is reported only for the add-number request type, matched ignoring
        // case, but Success and the UI data are published for every request type.
        if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)) {
            if (AppUtils.isNotEmptyString(requestType) &&
                GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(requestType, true)
            ) {
                AnalyticsTracker.trackSuccessFailure(
                    "True",
                    "Success"
                )
            }
            viewModel.packagesState.emit(VerifyNumberState.Success(response))
            viewModel.updateOtpUiData(otpUi)

        } else {
            // "283" on either code, compared ignoring case, is treated as success without the
            // analytics call; with a null response both comparisons are false.
            if (response?.resultCode.equals("283", true) ||
                response?.responseCode.equals("283", true)
            ) {
                viewModel.packagesState.emit(VerifyNumberState.Success(response))
                viewModel.updateOtpUiData(otpUi)
            } else {
                // The message is taken from msg, then responseDesc, through AppUtils.firstValidOf,
                // and the same text goes to analytics and to the Error state.
                val message = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                AnalyticsTracker.trackSuccessFailure("False", message)
                viewModel.packagesState.emit(VerifyNumberState.Error(message))
            }
        }
    }
}
