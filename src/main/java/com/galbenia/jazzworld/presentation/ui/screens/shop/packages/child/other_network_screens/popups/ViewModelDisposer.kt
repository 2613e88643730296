/*
 * A dispose handler that clears the OTP result held by the view model when its effect is disposed,
 * then logs a debug message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.DisposableEffectResult

import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import app.util.AppLogger

class ViewModelDisposer(private val viewModel: OtpVerificationViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.resetOtpResult()
        AppLogger.debug("TAG", "OtpVerificationContent: onDispose ")
    }
}
