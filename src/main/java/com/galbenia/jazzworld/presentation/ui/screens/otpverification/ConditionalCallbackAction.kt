/*
 * A suspend action that, when run, submits the current PIN through onSubmit, but only when the
 * captured state has auto-send enabled.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import kotlinx.coroutines.CoroutineScope

/**
 * Submits the OTP when auto-send is enabled.
 */
internal class ConditionalCallbackAction(
    private val state: OtpVerificationState,
    private val onSubmit: (String, Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (state.isOtpAutoSend) {
            // The flag passed to onSubmit is always true here.
            onSubmit(state.otpPin, true)
        }
    }
}
