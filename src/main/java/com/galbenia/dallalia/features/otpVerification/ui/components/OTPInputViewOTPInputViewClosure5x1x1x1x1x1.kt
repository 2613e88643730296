/*
 * Holds the values captured when a digit is typed and runs the distribution step later, as a
 * suspend block that can be handed to launch.
 */
package com.galbenia.dallalia.features.otpVerification.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Distributes the entered otp to the respective fields
internal class OTPInputViewOTPInputViewClosure5x1x1x1x1x1(
    private val index: Int,
    private val newValue: String,
    private val otpFieldsValues: List<MutableState<OtpField>>,
    private val otp: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused; the fixed value 4 is passed as the second argument to
        // distributeOtpInput.
        distributeOtpInput(index, 4, newValue, otpFieldsValues, otp)
    }
}
