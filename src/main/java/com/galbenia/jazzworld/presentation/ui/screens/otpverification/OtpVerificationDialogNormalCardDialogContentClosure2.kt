package com.galbenia.jazzworld.presentation.ui.screens.otpverification

/**
 * Click handler that does nothing when invoked.
 */
internal object OtpVerificationDialogNormalCardDialogContentClosure2 : () -> Unit {
    override fun invoke() {
    }
}
