/*
 * Bridges the callback-style OTP generation API to SosViewModel for one phone number given at
 * construction. Success hands that number and the response to onOtpGenerated; failure posts a
 * WelcomeEvent.ShowError to welcomeEvents.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import welcome.WelcomeEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.launch
import app.util.AppLogger

class GenerateOtpCallback internal constructor(
    private val viewModel: SosViewModel,
    private val phoneNumber: String) : GenerateOTPApi.OnGenerateOTPListener {
    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        AppLogger.log("TAG_WELCOME_SCREEN", "onGenerateOTPSuccess")
        viewModel.onOtpGenerated(
            phoneNumber,
            result
        )
    }

    override fun onGenerateOTPFailure(message: String?) {
        // The event is emitted from a coroutine launched in viewModelScope, so this non-suspending
        // callback returns at once, and the emission is cancelled if the ViewModel is cleared
        // first. A null message is sent as an empty string.
        viewModel.viewModelScope.launch {
            when {
                message != null -> {
                    viewModel.welcomeEvents
                        .emit(WelcomeEvent.ShowError(message))
                }

                else -> {
                    viewModel.welcomeEvents
                        .emit(WelcomeEvent.ShowError(""))
                }
            }
        }
    }
}
