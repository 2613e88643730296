/*
 * Routes a verify-OTP response into the login flow, the guest flow or the model's failure handler.
 * When isSpecialCode accepts the codes and data is present, it saves the response and
 * linked-account index and then calls handleLoginSuccess. If the data is absent, a network error
 * is emitted instead. A first non-empty code of "404" takes the guest path, and any other code
 * goes to handleVerifyFailure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.analytics.LoginStartedEvents
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import app.dailyreward.events.VerifyOtpState
import forceupdate.trackLoginStart
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues

/** Verify response → dispatch to login/guest flows */
internal class OtpVerifyResponseHandler(
    private val otp: ResponseVerifyOTP?,
    private val requestType: String,
    private val model: OtpVerificationViewModel,
    private val context: Context,
    private val msisdn: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppUtils.isSpecialCode(otp?.resultCode, otp?.responseCode)) {
            AppLogger.log("TAG_OTP", "resultForVerifyPIN: isApiSuccess if")
            // Login-start tracking here applies only to the login request type, while the guest
            // branch tracks for every request type.
            if (requestType == GenerateOTPApi.REQUEST_OTP_LOGIN) trackLoginStart(LoginStartedEvents.getJazzConnectValue())
            // Two linked accounts give 1; missing data or list gives 0.
            val lastIndex = otp?.data?.linkedAccounts?.size?.minus(1) ?: 0
            if (otp?.data != null) {
                // The response and index are saved before handleLoginSuccess runs.
                model.saveVerifyResponse(requestType, otp, context)
                model.saveLinkedAccountIndex(context, requestType, lastIndex)

                model.handleLoginSuccess(context, requestType, otp, msisdn)
            } else {
                model.verifyOtpFlow.emit(VerifyOtpState.Error(context.getString(R.string.error_msg_network)))
            }
        } else {
            // Case-insensitive check on the first non-empty of resultCode and responseCode.
            if (AppUtils.firstNonEmpty(otp?.resultCode, otp?.responseCode).equals("404", true)) {
                trackLoginStart(LoginStartedEvents.getGuestValue())
                if (otp?.data != null) {
                    // The guest type is set both in RootValues and in preferences before login
                    // success is handled.
                    RootValues.getInstance().userType = "guest"
                    PrefUtils.putString(context, PrefUtils.PrefKeys.userRegisterGuestKey, "guest")
                    model.handleLoginSuccess(context, requestType, otp, msisdn)
                    model.trackLoginResult("True", "Success")
                } else {
                    // msg1 is only tracked, while the user sees the generic network error string.
                    val msg1 = AppUtils.firstValidOf(otp?.msg, otp?.responseDesc)
                    model.verifyOtpFlow.emit(VerifyOtpState.Error(context.getString(R.string.error_msg_network)))
                    model.trackLoginResult("False", msg1)
                }
            } else {
                // Every other code is left to the model's failure handler with the raw response.
                model.handleVerifyFailure(otp, requestType)
            }
        }
    }
}
