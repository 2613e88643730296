/*
 * A suspend function object that acts on a verify-number response. It builds the OTP screen
 * arguments, then either emits an error message and stops, or emits WelcomeEvent.Continue and
 * navigates to OTP verification through the model. Analytics record the failure case, and the
 * success case only for the add-number request type.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import events.WelcomeEvent
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationArgs
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils
import analytics.ViewModelAnalytics

class VerifyNumberFlow(
    private val context: Context,
    private val phoneNumber: String,
    private val requestType: String,
    private val response: VerifyNumberResponse?,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // These arguments are built first but used only on the path that continues.
        val cState = OtpVerificationArgs(
            cPhoneNumber = phoneNumber,
            cActionType = requestType,
            cIsNumberVerification = true,
            cOTPMessage = context.getString(R.string.verification_code),
            cIsFromBackScreen = true
        )

        val cIsSuccess = StringUtils.isSuccessCode(response?.resultCode, response?.responseCode)

        // A failed response with code 283 still continues to the verification screen
        if (cIsSuccess.not() && response?.resultCode.equals("283", ignoreCase = true).not() && response?.responseCode.equals("283", ignoreCase = true).not())
        {
            // With a null response, both values passed here are null.
            val cMessage = StringUtils.selectMessage(
                response?.msg,
                response?.responseDesc
            )
            ViewModelAnalytics.logOtpRequest("False", cMessage)
            model.otpEventFlow.emit(WelcomeEvent.Message(cMessage))
            // Returning here skips Continue and the navigation.
            return
        }
        else if (cIsSuccess && StringUtils.isValidString(requestType) && GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(requestType, ignoreCase = true))
        {
            ViewModelAnalytics.logOtpRequest("True", "Success")
        }

        // Continue is emitted before navigation. A null response never reaches this point, because
        // its null codes fail both "283" checks.
        model.otpEventFlow.emit(WelcomeEvent.Continue)
        model.navigateToOtpVerification(cState)
    }
}
