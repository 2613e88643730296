package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the SMS retriever and stores the use case in the screen state.
 */
internal class OtpSubmitAction(
    private val context: Context,
    private val model: OtpVerificationViewModel,
    private val state: OtpVerificationState,
    private val otpUi: OtpUiData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The SMS retriever starts before the state update, and the use case comes from the UI
        // data, not the current state.
        startSmsRetriever3(context)
        model.updateState(state.copy(useCase = otpUi.useCase))
    }
}
