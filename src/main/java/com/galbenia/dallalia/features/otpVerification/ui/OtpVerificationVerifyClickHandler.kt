/*
 * Wraps the view model's verify as a no-argument function, usable as a click callback.
 */
package com.galbenia.dallalia.features.otpVerification.ui

import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel

internal class OtpVerificationVerifyClickHandler(private val viewModel: OTPVerificationViewModel) :
    (() -> Unit) {
    override fun invoke() {
        viewModel.verify()
    }
}
