package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.DisposableEffectResult
import app.util.AppLogger

/**
 * Dispose reset
 */
class OtpDisposeEffect(private val model: OtpVerificationViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        // The result and the code entered are cleared on dispose, so the sheet opens empty the next
        // time (the view model outlives it: a second contact's sheet showed the first one's code).
        model.reset()
        AppLogger.log("TAG", "OtpVerificationContent: onDispose ")
    }
}
