/*
 * Turns a verify-number response into a welcome event on the view model. A success code, or a
 * result or response code of "283" in any letter case, emits OtpVerifiedState. Anything else logs
 * a "False" analytics event with the error message and emits OtpFailedState carrying that message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import welcome.WelcomeEvent
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import utils.StringUtils
import app.analytics.AnalyticsEvents

class VerifyNumberResultHandler(
    private val response: VerifyNumberResponse?,
    private val model: SosViewModel
) {

    suspend fun handle(scope: CoroutineScope) {
        AppLogger.debug("TAG_WELCOME_SCREEN", "resultForGenerateOTP")

        if (StringUtils.isSuccessCode(response?.resultCode, response?.responseCode)) {
            AppLogger.debug("TAG_WELCOME_SCREEN", "resultForGenerateOTP: _uiStateForOTP")
            model.events.emit(WelcomeEvent.OtpVerifiedState)
        } else {
            // Either code may match; for example resultCode "283" with any responseCode counts as
            // already verified.
            val isOtpAlreadyVerified = response?.resultCode.equals("283", true)
                    || response?.responseCode.equals("283", true)

            if (isOtpAlreadyVerified) {
                model.events.emit(WelcomeEvent.OtpVerifiedState)
            } else {
                // The message is built from msg and responseDesc by StringUtils.getErrorMessage
                // and is reused for both the analytics event and the failure event.
                val errorMessage = StringUtils.getErrorMessage(
                    response?.msg,
                    response?.responseDesc
                )

                AnalyticsEvents.logEvent(
                    "False",
                    errorMessage
                )

                model.events.emit(WelcomeEvent.OtpFailedState(errorMessage))
            }
        }
    }
}
