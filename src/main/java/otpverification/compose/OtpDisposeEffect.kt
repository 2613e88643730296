/*
 * Acts as a Compose dispose result: when the effect leaves composition, it resets the OTP view
 * model and then logs a debug message.
 */
package otpverification.compose

import androidx.compose.runtime.DisposableEffectResult
import app.util.AppLogger
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel

class OtpDisposeEffect(
    private val model: OtpVerificationViewModel
) : DisposableEffectResult {
    override fun dispose() {
        model.reset()
        AppLogger.logDebug("TAG", "OtpVerificationContent: onDispose ")
    }
}
