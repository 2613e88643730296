package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import kotlinx.coroutines.CoroutineScope

/**
 * Passes the OTP UI data to the callback.
 */
internal class CallbackInvokeAction(
    private val onEvent: (OtpUiData) -> Unit,
    private val otpUi: OtpUiData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The same OtpUiData passed to the constructor is forwarded on every invoke.
        onEvent(otpUi)
    }
}
