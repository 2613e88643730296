/*
 * Callback that works like the global reset but accepts a null response, restarting the countdown
 * and requesting a resend tagged "local".
 */
package c6

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin

internal class ResetLocalResendTimer(
    private val pin: ResponseVerifyNumberPin?,
    private val onResend: (String) -> Unit,
    private val remainingSeconds: MutableIntState,
    private val expired: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null response, a null timer or unparsable text all yield 60 seconds.
        val fallbackTimer = pin?.otpResendTimer?.toIntOrNull() ?: 60
        remainingSeconds.intValue = fallbackTimer
        expired.value = false
        onResend("local")
    }
}
