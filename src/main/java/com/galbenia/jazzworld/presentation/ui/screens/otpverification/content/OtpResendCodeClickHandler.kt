/*
 * Handles a resend click by resetting the shared countdown and button-visibility states, then
 * calling the supplied resend callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification.content

import androidx.compose.runtime.MutableState

internal class OtpResendCodeClickHandler(
    private val onResend: () -> Unit,
    private val timerState: MutableState<Int>,
    private val showResendButton: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        resend()
    }

    fun resend() {
        // Restart the countdown from 60 and hide the resend button
        timerState.value = 60
        showResendButton.value = false
        // Both states are reset before the callback runs.
        onResend()
    }
}
