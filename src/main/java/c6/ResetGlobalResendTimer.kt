/*
 * Callback that restarts the resend countdown from the response's timer, clears the expired flag,
 * and requests a resend tagged "global".
 */
package c6

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin

internal class ResetGlobalResendTimer(
    private val pin: ResponseVerifyNumberPin,
    private val onResend: (String) -> Unit,
    private val remainingSeconds: MutableIntState,
    private val expired: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A missing or non-numeric timer falls back to 60 seconds; "45" gives 45, "abc" gives 60.
        val resendTimeout = pin.otpResendTimer?.toIntOrNull() ?: 60
        remainingSeconds.intValue = resendTimeout
        expired.value = false
        onResend("global")
    }
}
