package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.DisposableEffectResult
import app.util.AppLogger

/**
 * Dispose reset
 */
class OtpDisposeEffect(private val model: OtpVerificationViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        // The result is cleared on dispose so a stale verification state does not carry over to
        // the next composition.
        model.resetOtpResult()
        AppLogger.log("TAG", "OtpVerificationContent: onDispose ")
    }
}
