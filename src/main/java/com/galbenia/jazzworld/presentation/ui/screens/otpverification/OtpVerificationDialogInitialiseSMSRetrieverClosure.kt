/*
 * Callback accepting a nullable Void result; its body does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

internal object OtpVerificationDialogInitialiseSMSRetrieverClosure : (Void?) -> Unit {
    override fun invoke(result: Void?) {
    }
}
