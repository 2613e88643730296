/*
 * Captures an index and the OTP states so the clearing step can run later as a launchable suspend
 * block.
 */
package com.galbenia.dallalia.features.otpVerification.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Clears the previous otp field
internal class OTPInputViewOTPInputViewClosure5x1x1x4x1x1(
    private val index: Int,
    private val otpFieldsValues: List<MutableState<OtpField>>,
    private val otp: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is ignored; all work happens in clearPreviousOtpField on the captured states.
        clearPreviousOtpField(index, otpFieldsValues, otp)
    }
}
