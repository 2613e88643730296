/*
 * Wraps the view model's requestForOTP as a no-argument function, usable as a click callback.
 */
package com.galbenia.dallalia.features.otpVerification.ui

import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel

internal class OtpVerificationResendClickHandler(private val viewModel: OTPVerificationViewModel) :
    (() -> Unit) {
    override fun invoke() {
        viewModel.requestForOTP()
    }
}
