package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.dailyreward.events.VerifyOtpState
import kotlinx.coroutines.CoroutineScope
import app.util.AppConstants

/** Emits an error state with the internet error key to the verify OTP flow. */
internal class OtpErrorEventEmitter(private val model: OtpVerificationViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; this suspends until the internet error key is emitted.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.verifyOtpFlow.emit(VerifyOtpState.Error(AppConstants.internetErrorKey))
    }
}
