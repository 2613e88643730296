/*
 * Passes OTP generation results back into DashboardViewModel. A failure becomes a
 * WelcomeEvent.Message on otpEventFlow, emitted inside a viewModelScope coroutine because emit
 * suspends. A success hands the response, the phone number and the shared code to
 * handleOtpGenerated.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import events.WelcomeEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class GenerateOtpListener(
        private val model: DashboardViewModel,
        private val phoneNumber: String,
        private val codeRef: AtomicReference<String?>,
        private val context: Context
) : GenerateOTPApi.OnGenerateOTPListener
{
        override fun onGenerateOTPFailure(errorMessage: String?)
        {
                model.viewModelScope.launch {
                        // A null error still emits a message, with empty text, so observers always
                        // get an event.
                        errorMessage?.let {
                                model.otpEventFlow.emit(WelcomeEvent.Message(it))
                        } ?: model.otpEventFlow.emit(WelcomeEvent.Message(""))
                }
        }

        override fun onGenerateOTPSuccess(result: VerifyNumberResponse)
        {
                // codeRef is read when the callback fires, so a code set after construction is
                // passed on.
                model.handleOtpGenerated(result, phoneNumber, codeRef.get(), context)
        }
}
