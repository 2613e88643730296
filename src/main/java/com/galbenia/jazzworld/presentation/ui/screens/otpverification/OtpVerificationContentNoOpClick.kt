/*
 * Empty click callback, shared as a singleton where a click should do nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

internal object OtpVerificationContentNoOpClick : () -> Unit {
    override fun invoke() {
    }
}
