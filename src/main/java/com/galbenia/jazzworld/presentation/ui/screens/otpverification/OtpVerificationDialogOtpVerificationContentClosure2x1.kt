package com.galbenia.jazzworld.presentation.ui.screens.otpverification

/**
 * Click handler that does nothing when invoked.
 */
internal object OtpVerificationDialogOtpVerificationContentClosure2x1 : () -> Unit {
    override fun invoke() {
    }
}
