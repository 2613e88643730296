/*
 * Callback taking one String argument; its body ignores the argument.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

internal object OtpVerificationDialogOtpVerificationDialogeClosure : (String) -> Unit {
    override fun invoke(p0: String) {
    }
}
