/*
 * Reacts to sign-up navigation events. NavigateBack calls onCloseClick, and ContinuePress packs
 * the current form into OTPNavArgs and hands it to onContinuePress. Every field is read from
 * uiState.value while the event is being collected, so the arguments match the latest form state,
 * not the state when the collector was created.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.runtime.State
import com.galbenia.dallalia.common.constants.Constant
import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.utils.PhoneNumberNormalizer
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.signup.ui.components.SignupMode
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignupNavigationEvent
import com.galbenia.dallalia.features.signup.ui.viewmodel.UIStateFlow
import kotlinx.coroutines.flow.FlowCollector

internal class SignupNavigationEventCollector(
    private val onCloseClick: () -> Unit,
    private val onContinuePress: (OTPNavArgs) -> Unit,
    private val uiState: State<UIStateFlow>
) : FlowCollector<SignupNavigationEvent> {
    override suspend fun emit(event: SignupNavigationEvent) {
        when (event) {
            is SignupNavigationEvent.NavigateBack -> onCloseClick.invoke()
            is SignupNavigationEvent.ContinuePress -> {
                // The arguments are, in order: the target (phone number or email), OtpType.SIGNUP,
                // the sign-up type for the mode, and an optional plain OTP. Any mode other than
                // PHONE takes the email path for both the target and the type.
                val otpFlowData: OTPNavArgs = OTPNavArgs(
                    if (uiState.value.signupMode == SignupMode.PHONE) {
                        // With no dial code selected, the prefix is empty and null goes to
                        // significantNumber as the dial code. The target is the dial code followed
                        // by whatever significantNumber returns for the raw number.
                        val dialCodeLabel = uiState.value.dailCode?.dialCode.orEmpty()
                        dialCodeLabel + PhoneNumberNormalizer.significantNumber(
                            uiState.value.phoneNumber,
                            uiState.value.dailCode?.dialCode
                        )
                    } else {
                        uiState.value.email
                    },
                    OtpType.SIGNUP,
                    if (uiState.value.signupMode == SignupMode.PHONE) {
                        SignUpType.PHONE
                    } else {
                        SignUpType.EMAIL
                    },
                    // The plain OTP is only passed along against the dev backend
                    if (Utils.isDevUrl(Constant.BASE_URL)) {
                        uiState.value.apiResult?.unhashedOtp
                    } else {
                        null
                    },
                )
                // The callback runs only after all fields are read, so it receives one complete
                // OTPNavArgs.
                onContinuePress.invoke(otpFlowData)
            }
        }
    }

}
