/*
 * Empty string callback; every value passed in is ignored.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

internal object OtpVerificationDialogNormalCardDialogContentClosure : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
