/*
 * Turns a verify-number response into an event on the recharge view model's otpLoadingEvents. It
 * is a suspending function of a CoroutineScope, so it can serve directly as the body of a launch
 * call. A success or a "283" code ends with Done. Any other outcome emits a message taken from the
 * response and records a failed OTP result in analytics.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import analytics.ViewModelAnalytics
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import events.WelcomeEvent
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils

/**
 * Handles the result processing for verify number API.
 */
internal class VerifyNumberResultHandler(
    private val response: VerifyNumberResponse?,
    private val text: String?,
    private val viewModel: RechargeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (StringUtils.isSuccessResponse(response?.resultCode, response?.responseCode)) {
            // The success is tracked in analytics only when text matches the add-number request
            // constant, ignoring case.
            if (StringUtils.isNotBlankText(text) && GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(
                    text,
                    true
                )
            ) {
                ViewModelAnalytics.trackOtpResult("True", "Success")
            }
            viewModel.otpLoadingEvents.emit(WelcomeEvent.Done)
            // Returning here keeps the "283" and failure branches from also running.
            return
        }

        // A "283" result or response code is handled like a success
        val is283 = response?.resultCode.equals("283", true) ||
            response?.responseCode.equals("283", true)

        if (is283) {
            viewModel.otpLoadingEvents.emit(WelcomeEvent.Done)
        } else {
            // The same message goes to both analytics and the emitted event.
            val message = StringUtils.pickMessage(
                preferred = response?.msg,
                fallback = response?.responseDesc
            )
            ViewModelAnalytics.trackOtpResult("False", message)
            viewModel.otpLoadingEvents.emit(WelcomeEvent.ShowMessage(message))
        }
    }


}
