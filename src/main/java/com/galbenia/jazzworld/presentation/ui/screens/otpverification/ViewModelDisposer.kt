/*
 * Dispose result that resets the OTP verification view model and then logs an info message when
 * its effect is disposed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.DisposableEffectResult
import app.util.AppLogger

class ViewModelDisposer(private val viewModel: OtpVerificationViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.reset()
        AppLogger.logInfo("TAG", "OtpVerificationContent: onDispose ")
    }
}
