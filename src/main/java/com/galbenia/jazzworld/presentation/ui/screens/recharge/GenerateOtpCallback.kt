/*
 * Adapts the OTP generation listener to the recharge view model. A failure becomes a message event
 * emitted on otpLoadingEvents from a coroutine in the view model's scope. A success is handed
 * straight to the view model together with the original text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import events.WelcomeEvent
import kotlinx.coroutines.launch

internal class GenerateOtpCallback(
    private val viewModel: RechargeViewModel,
    private val text: String
) : GenerateOTPApi.OnGenerateOTPListener {
    override fun onGenerateOTPFailure(message: String?) {
        viewModel.viewModelScope.launch {
            // A null message is emitted as an empty string.
            viewModel.otpLoadingEvents.emit(
                WelcomeEvent.ShowMessage(
                    message.orEmpty()
                )
            )
        }
    }

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        // No coroutine is started here, so this runs on whichever thread delivers the callback.
        viewModel.processVerifyNumberStatic(text, result)
    }
}
