/*
 * Resend click callback that empties mOTP, calls onResend, then clears the shared error flag;
 * isError must already hold a state, or the !! throws NullPointerException.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

internal class OtpDialogResendClickHandler(
    private val onResend: () -> Unit,
    private val isError: AtomicReference<MutableState<Boolean>?>,
    private val mOTP: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        mOTP.value = ""
        onResend()
        isError.get()!!.value = false
    }
}
