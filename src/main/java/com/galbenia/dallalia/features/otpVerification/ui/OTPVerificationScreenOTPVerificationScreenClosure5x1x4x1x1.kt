package com.galbenia.dallalia.features.otpVerification.ui

import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel

internal class OTPVerificationScreenOTPVerificationScreenClosure5x1x4x1x1(private val viewModel: OTPVerificationViewModel) :
    (() -> Unit) {
    /**
     * Runs verification using the view model's current state.
     */
    override fun invoke() {
        viewModel.verify()
    }
}
