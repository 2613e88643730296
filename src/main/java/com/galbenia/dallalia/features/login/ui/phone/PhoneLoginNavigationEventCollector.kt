/*
 * Turns phone-login navigation events into the screen's callbacks. Back and forgot-password go
 * straight to their lambdas, while continue reads the current UI state to build OTP arguments for
 * a phone login.
 */
package com.galbenia.dallalia.features.login.ui.phone

import androidx.compose.runtime.State
import com.galbenia.dallalia.common.constants.Constant
import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.utils.PhoneNumberNormalizer
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginNavigationEvent
import com.galbenia.dallalia.features.login.ui.viewmodel.UIStateFlow
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneLoginNavigationEventCollector<T>(
    val onBackPress: () -> Unit,
    val onContinuePress: (OTPNavArgs) -> Unit,
    val onForgetPasswordPress: () -> Unit,
    val uiState: State<UIStateFlow>,
) : FlowCollector<PhoneLoginNavigationEvent> {
    /**
     * Each event is handled inside the call that delivers it, and uiState.value is read at that
     * moment. The arguments therefore reflect the newest phone number, dial code and API result
     * rather than a copy captured earlier.
     */
    override suspend fun emit(event: PhoneLoginNavigationEvent) {
        when (event) {
            is PhoneLoginNavigationEvent.NavigateBack -> onBackPress()
            is PhoneLoginNavigationEvent.ContinuePress -> {
                // A dial code is selected here, since login is not sent without one.
                val dialCode = uiState.value.dailCode?.dialCode
                // The destination receives the dial code followed by the normalized significant
                // part of the typed number, with login as the OTP type and phone as the sign-up
                // source.
                onContinuePress(
                    OTPNavArgs(
                        phoneOrEmail = dialCode + PhoneNumberNormalizer.significantNumber(
                            uiState.value.phoneNumber,
                            uiState.value.dailCode?.dialCode
                        ),
                        otpType = OtpType.LOGIN,
                        signUpFrom = SignUpType.PHONE,
                        // The plain OTP is only passed along against a dev backend
                        otp = if (Utils.isDevUrl(Constant.BASE_URL)) uiState.value.apiResult?.unhashedOtp else null
                    )
                )
            }

            is PhoneLoginNavigationEvent.ForgotPassword -> onForgetPasswordPress()
        }
    }
}
